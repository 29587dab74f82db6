/*
 * Fetches a playlist's songs and stores only those marked liked in a shared reference.
 */
package app.playlist

import kotlin.jvm.internal.Ref
import music.model.Song

class PlaylistTracksFetchAction(
    val tracksRef: Ref.ObjectRef<List<Song>?>,
    val viewModel: PlaylistDetailViewModel,
    val playlistId: Long
) {
    suspend fun execute() {
        try {
            // If no song is liked the reference gets an empty list, not null; on failure it is
            // left as it was.
            tracksRef.element = viewModel.playlistsService.getPlaylistSongs(playlistId, null, null).filter { it.liked }
        } catch (e: Exception) {
            viewModel.handleException(e)
        }
    }
}
