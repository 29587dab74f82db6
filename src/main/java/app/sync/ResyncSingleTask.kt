package app.sync

import app.playlist3.NetworkErrors
import app.retry.retry

class ResyncSingleTask(private val item: PlaylistSyncItem, private val viewModel: ImportViewModel) : SafeFun {
    override suspend fun run() {
        item.isWorking = true
        // Sign-in is retried under the network, token and default policies together.
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) {
            viewModel.playlistsService.signIn(item.name, item.platformType.key)
        }
        // After sign-in the whole platform list is fetched again, and it replaces both the stored
        // and the displayed lists.
        val displayedPlaylists = viewModel.playlistsService
            .getPlatformPlaylists(item.platformType.key)
            .map { PlaylistSyncItem(viewModel.context, it, item.platformType) }

        viewModel.setPlaylists(displayedPlaylists)
        viewModel.setDisplayedPlaylists(displayedPlaylists.toMutableList())

        item.isWorking = false
    }
}
