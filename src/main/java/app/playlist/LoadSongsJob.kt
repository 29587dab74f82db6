/*
 * Creates a playlist from the query and song ids, notifies the owner with PlaylistCreatedEvent,
 * and routes any exception to handleException.
 */
package app.playlist

class LoadSongsJob(
    private val owner: PlaylistSettingsViewModel,
    private val query: String,
    private val songIds: List<Long>
) {
    suspend fun run() {
        try {
            val playlist = owner.playlistsService.createPlaylist(query, songIds)
            owner.notifyValue(PlaylistCreatedEvent(playlist))
        } catch (e: Exception) {
            owner.handleException(e)
        }
    }
}
