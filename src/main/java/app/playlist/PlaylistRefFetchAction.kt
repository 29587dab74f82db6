/*
 * Refreshes a playlist header into a shared reference when the user is logged in.
 */
package app.playlist

import kotlin.jvm.internal.Ref
import music.model.Playlist2

class PlaylistRefFetchAction(
    val viewModel: PlaylistDetailViewModel,
    val playlistRef: Ref.ObjectRef<Playlist2?>,
    val playlistId: Long
) {
    suspend fun execute() {
        // When logged out it returns at once and leaves the reference untouched.
        if (!viewModel.isLoggedIn())
            return
        try {
            playlistRef.element = viewModel.playlistsService.refreshPlaylistHeader(playlistId)
        } catch (e: Exception) {
            // Service errors go to the view model instead of reaching the caller.
            viewModel.handleException(e)
        }
    }
}
