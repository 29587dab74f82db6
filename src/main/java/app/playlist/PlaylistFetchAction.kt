/*
 * Loads a playlist's genres into a shared reference, so the caller reads them after execute
 * returns.
 */
package app.playlist

import kotlin.jvm.internal.Ref
import music.model.DraftGenre

class PlaylistFetchAction(
    val genresRef: Ref.ObjectRef<List<DraftGenre>?>,
    val viewModel: PlaylistDetailViewModel,
    val playlistId: Long
) {
    suspend fun execute() {
        try {
            genresRef.element = viewModel.playlistsService.getPlaylistGenres(playlistId)
        } catch (e: Exception) {
            viewModel.handleException(e)
        }
    }
}
