/*
 * Loads the platform's playlists into the import view model and, for Spotify, works out whether
 * importing is enabled and the info and button texts from how many playlists are unsynced or
 * paused. Both playlists and displayedPlaylists get the same items, the latter as a separate
 * mutable copy, so search filtering can clear and refill it from the full list.
 */
package app.sync

import com.muzal.app.R
import music.model.Platform
import music.model.SyncState

class PlaylistCountUpdater(private val viewModel: ImportViewModel, private val platform: Platform) : SafeFun {
    override suspend fun run() {
        val displayedPlaylists = viewModel.playlistsService.getPlatformPlaylists(platform.apiName).map { item ->
            PlaylistSyncItem(viewModel.context, item, platform)
        }

        viewModel.playlists = displayedPlaylists

        // For other platforms, importEnabled, syncInfo and syncAction keep whatever values they
        // already had.
        if (platform == Platform.SPOTIFY) {
            val unsyncedPlaylistsCount = displayedPlaylists.count { it.syncStatus == SyncState.UNSYNCED }
            val pausedPlaylistsCount = displayedPlaylists.count { it.syncStatus == SyncState.PAUSED }
            // Example: 3 unsynced and 0 paused enables import; 0 and 0 disables it and leaves both
            // texts unchanged.
            viewModel.importEnabled = unsyncedPlaylistsCount != 0 || pausedPlaylistsCount != 0
            if (viewModel.importEnabled) {
                // With both kinds present, the info text joins two plural strings and the button
                // text uses the sum, so 2 unsynced plus 1 paused gives 3.
                if (unsyncedPlaylistsCount != 0 && pausedPlaylistsCount != 0) {
                    val info = StringBuilder()
                    info.append(
                        viewModel.context.resources
                            .getQuantityString(R.plurals.import_playlists_all_platform_info_unsynced_paused_first, unsyncedPlaylistsCount, unsyncedPlaylistsCount)
                    )
                    info.append(
                        viewModel.context.resources
                            .getQuantityString(R.plurals.import_playlists_all_platform_info_unsynced_paused_second, pausedPlaylistsCount, pausedPlaylistsCount)
                    )
                    viewModel.syncInfo = info.toString()
                    viewModel.syncAction = viewModel.context.getString(R.string.import_playlists_all_count_unsynced_paused, unsyncedPlaylistsCount + pausedPlaylistsCount)
                } else if (unsyncedPlaylistsCount != 0) {
                    viewModel.syncInfo = viewModel.context.resources
                        .getQuantityString(R.plurals.import_playlists_all_platform_info_unsynced, unsyncedPlaylistsCount, unsyncedPlaylistsCount)
                    viewModel.syncAction = viewModel.context.resources
                        .getQuantityString(R.plurals.import_playlists_all_count_unsynced, unsyncedPlaylistsCount, unsyncedPlaylistsCount)
                } else {
                    // Only paused playlists remain here, since importEnabled required at least one
                    // of the two counts to be nonzero.
                    viewModel.syncInfo = viewModel.context.resources
                        .getQuantityString(R.plurals.import_playlists_all_platform_info_paused, pausedPlaylistsCount, pausedPlaylistsCount)
                    viewModel.syncAction = viewModel.context.resources
                        .getQuantityString(R.plurals.import_playlists_all_count_paused, pausedPlaylistsCount, pausedPlaylistsCount)
                }
            }
        }
        viewModel.displayedPlaylists = displayedPlaylists.toMutableList()
    }

}
