/*
 * Suspending action that creates a playlist from the query string and track ids through the
 * presenter's playlist service, then emits a RemovePlaylistEvent carrying the new playlist's id.
 */
package app.playlists.nav

import kotlinx.coroutines.CoroutineScope

class LoadPlaylistLambda(val owner: PlaylistSelectPresenter, val query: String, val trackIds: List<Long>) : suspend (CoroutineScope) -> Unit {
    /** The binding passes a fourth argument, which is not used. */
    constructor(owner: PlaylistSelectPresenter, query: String, trackIds: List<Long>, unused: Any?) : this(owner, query, trackIds)

    override suspend fun invoke(scope: CoroutineScope) {
        val playlist = owner.playlistService.createPlaylist(query, trackIds)
        owner.notifyValue(RemovePlaylistEvent(playlist.id))
    }
}
