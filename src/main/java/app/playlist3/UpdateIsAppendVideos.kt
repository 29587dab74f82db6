/*
 * Sets a playlist's append-videos flag. When logged in, it posts the id and flag to the server and
 * leaves local data alone. Otherwise it finds the stored playlist, builds a copy with the new flag
 * and a fresh update time, swaps it into the stored list and saves the whole list.
 */
package app.playlist3

import app.ads.request
import app.api.AppendVideosResponseHandler
import app.api.PlaylistAppendForm
import app.http.RequestBodies
import org.threeten.bp.LocalDateTime
import music.model.PlaylistDetails

class UpdateIsAppendVideos(
    private val repository: PlaylistRepository,
    private val playlistId: Long,
    private val isAppendVideos: Boolean
) {
    suspend operator fun invoke() {
        if (repository.userService.isLoggedIn()) {
            repository.playlistsApi.client.request(
                "playlists/update_is_append_videos",
                body = RequestBodies.json(
                    PlaylistAppendForm(
                        playlistId,
                        isAppendVideos
                    )
                ),
                handler = AppendVideosResponseHandler
            )
        } else {
            // Not logged in: update the locally stored copy instead
            val playlist = repository.loadLocalPlaylists().first { it.id == playlistId }
            // The lookup just above uses first, which throws when no stored playlist has this id,
            // so nothing gets saved then.
            val updateTime = LocalDateTime.now()

            // Positional copy: slot eight takes the new time and slot eleven takes the new flag;
            // every other field is copied unchanged.
            val updatedPlaylist = PlaylistDetails(
                playlist.id,
                playlist.name,
                playlist.songs,
                playlist.thumbnail,
                playlist.genres,
                playlist.includedFilters,
                playlist.excludedFilters,
                updateTime,
                playlist.softSuggestions,
                playlist.appCreated,
                isAppendVideos,
                playlist.syncPlatforms
            )

            // Example: stored ids 3, 7, 9 with playlistId 7 give 3 and 9 unchanged and the updated
            // copy in the middle, keeping order.
            val updatedPlaylists = repository.loadLocalPlaylists().map {
                if (it.id == playlistId) {
                    updatedPlaylist
                } else {
                    it
                }
            }

            repository.saveLocalPlaylists(updatedPlaylists)
        }
    }
}
