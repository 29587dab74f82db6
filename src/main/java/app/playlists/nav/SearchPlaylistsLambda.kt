/*
 * Debounced search: after a 500 ms wait that a newer search can cancel, it fills
 * displayedPlaylists from playlistItems or from search results, then notifies the bindings.
 */
package app.playlists.nav

import app.playlist.PlaylistItemViewModel
import binding.DataBindable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SearchPlaylistsLambda(val owner: PlaylistSelectPresenter, val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // wait a moment before searching
        delay(500L)
        val id = owner.loadingCounter.startWorking()
        try {
            owner.displayedPlaylists.clear()
            // A query under two characters, such as "a" or an empty one, restores the full list
            // without calling the service.
            if (query.length < 2) {
                owner.displayedPlaylists.addAll(owner.playlistItems)
            } else {
                val playlists = owner.playlistService.searchPlaylists(query)
                owner.displayedPlaylists.addAll(playlists.map(::PlaylistItemViewModel))
                owner.notifyValue(UpdatePlaylistSearchEvent(query))
            }
            DataBindable.notifyPropertyChanged(owner, 15)
        } catch (e: Exception) {
            owner.handleException(e)
        } finally {
            owner.loadingCounter.finishWorking(id)
        }
    }
}
