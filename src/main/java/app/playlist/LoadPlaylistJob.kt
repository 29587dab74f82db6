/*
 * Fetches the current playlist's filter selection with retries, setting filtersRefreshing first,
 * then passes it to applyPlaylistTracks; does nothing without playlistDetails.
 */
package app.playlist

import music.model.TagSelection
import app.playlist3.NetworkErrors
import app.retry.retry

suspend fun PlaylistDetailViewModel.loadPlaylistJob() {
    val details = this.playlistDetails ?: return
    this.filtersRefreshing = true
    val response: TagSelection = retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) {
        this.playlistsService.getFilters(details.playlistId)
    }
    this.applyPlaylistTracks(response)
}
