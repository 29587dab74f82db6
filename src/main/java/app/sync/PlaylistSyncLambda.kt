package app.sync

internal suspend fun syncPlaylistItem(
    parentModel: ImportViewModel,
    syncItem: PlaylistSyncItem
) {
    // Items without a server id are skipped and never marked working.
    val serverId = syncItem.serverId ?: return
    syncItem.working = true
    try {

    // Unsync the playlist from the platform
    parentModel.playlistsService.unsyncPlaylist(serverId, syncItem.platformType.apiName)

    // Get platform playlists
    val playlists = parentModel.playlistsService
        .getPlatformPlaylists(syncItem.platformType.apiName)

    // Create playlist sync items
    val syncItems = playlists.map {
        PlaylistSyncItem(parentModel.context, it, syncItem.platformType)
    }

    // Update the stored playlists
    ImportViewModel.updateDisplayedPlaylists(parentModel, syncItems)
    // The displayed list is replaced by a fresh mutable copy of the newly built items.
    parentModel.displayedPlaylists = syncItems.toMutableList()

    } finally {
        syncItem.working = false
    }
}
