/*
 * Re-signs one playlist into its platform, retrying under the combined network, token and default
 * policies, then reloads that platform's playlists into the view model.
 */
package app.sync

import app.playlist3.NetworkErrors
import app.retry.retry

class ResyncSingleTask(private val item: PlaylistSyncItem, private val viewModel: ImportViewModel) : SafeFun {
    override suspend fun run() {
        // The finally block clears working even when signing in or reloading throws, so the item's
        // busy state can't stick.
        item.working = true
        try {
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) {
            viewModel.playlistsService.signIn(item.externalId, item.platformType.apiName)
        }
        val displayedPlaylists = viewModel.playlistsService
            .getPlatformPlaylists(item.platformType.apiName)
            .map { PlaylistSyncItem(viewModel.context, it, item.platformType) }

        viewModel.playlists = displayedPlaylists
        viewModel.displayedPlaylists = displayedPlaylists.toMutableList()

        } finally {
            item.working = false
        }
    }
}
