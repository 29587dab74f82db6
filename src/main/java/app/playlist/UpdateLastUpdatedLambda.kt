package app.playlist

import bf.h_2
import com.muzal.app.R
import kotlinx.coroutines.CoroutineScope
import logging2.LogDispatcher

internal class UpdateLastUpdatedLambda(
    private val viewModel: PlaylistDetailViewModel,
    private val serviceName: String,
    private val playlistId: Long,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Rename runs first; if it throws, nothing below changes, and the error is logged and
            // a dialog posted.
            viewModel.playlistsService.renamePlaylist(serviceName, playlistId)

            viewModel.timestamp = viewModel.context.getString(
                R.string.playlist_settings_last_updated,
                viewModel.formatLastUpdated(h_2.F()),
            )
            viewModel.playlistTitle = serviceName
            // Details are rebuilt with the new name only when already loaded; otherwise they stay
            // null.
            viewModel.playlistDetails?.let {
                viewModel.playlistDetails = PlaylistDetailsItemViewModel(
                    it.playlist.copy(playlistName = serviceName),
                )
            }
            viewModel.openPlaylistEditor()
            viewModel.postOnMain(NavigateReload)
        } catch (e: Exception) {
            LogDispatcher.e(e.toString())
            viewModel.postOnMain(ShowDialog)
        }
    }
}
