/*
 * Re-emits the current playlist as a PlaylistLoaded event and reloads its tracks. When no details
 * are cached, it loads the playlist first. Both paths copy isPublic into softSuggestions.
 */
package app.playlist

import mapping.PlaylistMapper

class SyncPlaylistCoroutine(private val viewModel: PlaylistDetailViewModel, private val playlistId: Long) {

    suspend fun run() {
        if (viewModel.playlistDetails != null) {
            viewModel.softSuggestions = viewModel.playlistDetails!!.isPublic
            val tmp = PlaylistMapper.toPlaylist(viewModel.playlistDetails!!.playlist)
            // The event is posted to the main handler rather than triggered directly from this
            // coroutine.
            viewModel.mainHandler.post { viewModel.triggerEvent(PlaylistLoaded(tmp)) }
            viewModel.loadedTracks.clear()
            viewModel.loadTracks()
        } else {
            // The same steps run in the onLoaded callback, and they rely on playlistDetails being
            // set by then.
            viewModel.loadPlaylist(playlistId, onLoaded = {
                viewModel.softSuggestions = viewModel.playlistDetails!!.isPublic
                val tmp = PlaylistMapper.toPlaylist(viewModel.playlistDetails!!.playlist)
                viewModel.postUiEvent(PlaylistLoaded(tmp))
                viewModel.loadedTracks.clear()
                viewModel.loadTracks()
            })
        }
    }
}
