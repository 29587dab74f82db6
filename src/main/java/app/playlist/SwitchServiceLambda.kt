/*
 * Unsyncs the shown playlist from one platform. It calls the repository first, then clears the
 * matching flag and sync-platform entry on the detail view model, and finally pushes the new
 * YouTube and Spotify status to each header item in the displayed songs. If no playlist details
 * are loaded, it returns before doing anything.
 */
package app.playlist

import kotlinx.coroutines.CoroutineScope
import music.model.Platform

internal class SwitchServiceLambda(
    private val viewModel: PlaylistDetailViewModel,
    private val service: Platform,
) : suspend CoroutineScope.() -> Unit {
    /** The binding classes pass a third argument, which is not used. */
    constructor(viewModel: PlaylistDetailViewModel, service: Platform, unused: Any?) : this(viewModel, service)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val playlistId = viewModel.playlistDetails?.playlistId ?: return
        viewModel.playlistsService.unsyncPlaylist(playlistId, service.apiName)
        when (service) {
            Platform.YOUTUBE -> {
                viewModel.youtubeSynced = false
                val ysp =
                    viewModel.syncPlatforms.first { it.platformType == Platform.YOUTUBE }
                ysp.synced = false
            }

            Platform.SPOTIFY -> {
                viewModel.spotifySynced = false
                val ysp =
                    viewModel.syncPlatforms.first { it.platformType == Platform.SPOTIFY }
                ysp.synced = false
            }

            else -> {}
        }
        viewModel.displayedSongs.forEach {
            if (it is PlaylistHeaderItemViewModel) {
                it.updateSyncStatus(viewModel.youtubeSynced, viewModel.spotifySynced)
            }
        }
    }
}
