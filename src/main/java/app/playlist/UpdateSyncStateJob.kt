/*
 * Without loaded details it returns; otherwise it sends forceSync to updateIsAppendVideos, sets
 * the option index to 1 for true or 0 for false, then rebuilds playlistDetails from the old fields
 * with forceSync after appCreated. Exceptions reach the caller.
 */
package app.playlist

import music.model.PlaylistDetails

class UpdateSyncStateJob(
    private val viewModel: PlaylistDetailViewModel,
    private val forceSync: Boolean
) {
    suspend fun run() {
        val playlist = viewModel.playlistDetails ?: return
        viewModel.playlistsService.updateIsAppendVideos(playlist.playlistId, forceSync)
        viewModel.selectedAppendOptionIndex = if (forceSync) 1 else 0
        val p = playlist.playlist
        viewModel.playlistDetails = PlaylistDetailsItemViewModel(PlaylistDetails(p.id, p.name, p.songs, p.thumbnail, p.genres, p.includedFilters, p.excludedFilters, p.lastUpdated, p.softSuggestions, p.appCreated, forceSync, playlist.playlist.syncPlatforms))
    }
}
