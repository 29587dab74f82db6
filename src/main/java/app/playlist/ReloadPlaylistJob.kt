/*
 * After a 500 ms delay, refills the owner's displayedGenres while holding a loading token released
 * in finally. Ids under two characters reuse displayedItems; longer ids search genres and emit
 * GenresSearchEvent.
 */
package app.playlist

import kotlinx.coroutines.delay

class ReloadPlaylistJob(
    private val owner: PlaylistSettingsViewModel,
    private val playlistId: String
) {
    suspend fun run() {
        delay(500)
        val loadingToken = owner.loadingCounter.startLoading()
        try {
            // Cleared first so a failed search leaves an empty list, not stale genres.
            owner.displayedGenres = emptyList()
            if (playlistId.length < 2) {
                owner.displayedGenres = owner.displayedItems
            } else if (playlistId.length >= 2) {
                owner.displayedGenres = with(owner) { playlistsService.searchGenres(playlistId).buildGenreItems() }
                owner.notifyValue(GenresSearchEvent(playlistId))
            }
        } catch (e: Exception) {
            owner.handleException(e)
        } finally {
            owner.loadingCounter.finishLoading(loadingToken)
        }
    }
}
