package app.playlist

import org.threeten.bp.LocalDateTime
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
            // Rename runs first; if the server refuses it, nothing below changes and a dialog is
            // posted; if it throws, nothing below changes, and the error is logged and
            // a dialog posted.
            if (!viewModel.playlistsService.renamePlaylist(serviceName, playlistId)) {
                viewModel.notifyValue(ShowDialog)
                return
            }

            viewModel.timestamp = viewModel.context.getString(
                R.string.playlist_settings_last_updated,
                viewModel.formatLastUpdated(LocalDateTime.now()),
            )
            viewModel.playlistTitle = serviceName
            // Details are rebuilt with the new name only when already loaded; otherwise they stay
            // null.
            viewModel.playlistDetails?.let {
                viewModel.playlistDetails = PlaylistDetailsItemViewModel(
                    it.playlist.copy(name = serviceName),
                )
            }
            viewModel.saveSongOrder()
            viewModel.notifyValue(NavigateReload)
        } catch (e: Exception) {
            LogDispatcher.log(6, e.toString(), null)
            viewModel.notifyValue(ShowDialog)
        }
    }
}
