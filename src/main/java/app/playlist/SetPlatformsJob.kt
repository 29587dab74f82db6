/*
 * Joins the enabled platforms into a comma list, e.g. both flags give "youtube,spotify", sends it
 * with retries through playlistsService.deletePlaylist, then posts SyncToggledEvent on success or
 * ErrorDismissedEvent otherwise.
 */
package app.playlist

import app.playlist3.NetworkErrors
import app.retry.retry

suspend fun PlaylistDetailViewModel.setPlatformsJob(
    youtubeEnabled: Boolean,
    spotifyEnabled: Boolean,
    playlistId: Long
) {
    var platforms = ""
    if (youtubeEnabled) {
        platforms += "youtube"
    }
    if (spotifyEnabled) {
        if (platforms.isNotEmpty()) {
            platforms += ","
        }
        platforms += "spotify"
    }
    val success = retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) {
        playlistsService.deletePlaylist(playlistId, platforms)
    }
    if (success) {
        postUiEvent(SyncToggledEvent)
    } else {
        postUiEvent(ErrorDismissedEvent)
    }
}
