/*
 * Sets a playlist's other-suggestions flag. When logged in, it posts the id and flag to the server
 * and touches no local data. Otherwise it takes the stored playlist, builds a copy with the new
 * flag and the current time, replaces it in the stored list and saves that list.
 */
package app.playlist3

import app.ads.request
import app.api.OtherSuggestionsResponseHandler
import app.api.SuggestionsFlagFormBody
import app.http.RequestBodies
import org.threeten.bp.LocalDateTime
import music.model.PlaylistDetails

class UpdateIsOtherSuggestions(
    private val repository: PlaylistRepository,
    private val playlistId: Long,
    private val isOtherSuggestions: Boolean
) {
    suspend operator fun invoke() {
        if (repository.userService.isLoggedIn()) {
            repository.playlistsApi.client.request(
                "playlists/update_is_other_suggestions",
                body = RequestBodies.json(
                    SuggestionsFlagFormBody(
                        playlistId,
                        isOtherSuggestions = isOtherSuggestions
                    )
                ),
                handler = OtherSuggestionsResponseHandler
            )
        } else {
            // Not logged in: update the locally stored copy instead
            val playlist = repository.loadLocalPlaylists().first { it.id == playlistId }
            // The stored-playlist lookup just above throws if the id is absent, so the save below
            // never runs in that case.
            val updateTime = LocalDateTime.now()

            // Positional copy: slot eight is the new update time and slot nine, which otherwise
            // holds softSuggestions, takes the new flag.
            val updatedPlaylist = PlaylistDetails(
                playlist.id,
                playlist.name,
                playlist.songs,
                playlist.thumbnail,
                playlist.genres,
                playlist.includedFilters,
                playlist.excludedFilters,
                updateTime,
                isOtherSuggestions,
                playlist.appCreated,
                playlist.appendingSongs,
                playlist.syncPlatforms
            )

            // Example: with stored ids 4 and 8 and playlistId 8, entry 4 stays as loaded and entry
            // 8 becomes the updated copy, in the same order.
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
