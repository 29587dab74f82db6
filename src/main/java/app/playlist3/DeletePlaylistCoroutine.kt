/*
 * Deletes one playlist and then republishes the repository's playlists state. When no user is
 * logged in, it removes the playlist from local storage and rebuilds the state from what remains;
 * this path always returns true. When a user is logged in, it calls the delete endpoint and, on
 * success, refetches the page of 20 that held the playlist and merges it into the list already
 * loaded. On every return path playlistHeadersState.cancel() is called first.
 */
package app.playlist3

import app.ads.request
import app.api.PlaylistSyncForm
import app.api.SuccessFieldParser
import app.prefs.StringPrefKey
import app.http.RequestBodies
import music.model.Playlist2
import music.model.PlaylistsState
import kotlinx.coroutines.flow.first

class DeletePlaylistCoroutine(
    private val repository: PlaylistRepository,
    private val playlistId: Long,
    private val playlistName: String,
) {
    suspend fun delete(): Boolean {
        if (!repository.userService.isLoggedIn()) {
            val current = repository.loadLocalPlaylists()
            // The list is reloaded after the save so the state below reflects what was actually
            // written.
            repository.saveLocalPlaylists(current.filter { it.id != playlistId })
            repository.playlistsState.emit(
                PlaylistsState(
                    playlists = repository.loadLocalPlaylists().map {
                        Playlist2(
                            id = it.id,
                            name = it.name,
                            songCount = it.songs.count { c -> c.liked },
                            thumbnail = it.thumbnail,
                            lastUpdated = it.lastUpdated,
                            softSuggestions = it.softSuggestions,
                            appCreated = it.appCreated,
                            appendingSongs = it.appendingSongs,
                            syncPlatforms = it.syncPlatforms,
                        )
                    },
                    hasMorePages = false,
                    currentPage = 0,
                )
            )
            // Once the last local playlist is gone, the onboarding_state preference is overwritten
            // with an empty string.
            if (repository.loadLocalPlaylists().isEmpty()) {
                repository.userService.localStorage.put(StringPrefKey("onboarding_state"), "")
            }
            repository.playlistHeadersState.cancel()
            return true
        }
        // SuccessFieldParser turns the response into a Boolean, and a false result leaves the
        // current state untouched.
        val result = request(repository.playlistsApi.apiClient, "playlists/delete_playlist", body = RequestBodies.create(PlaylistSyncForm(playlistId, playlistName)), mapper = SuccessFieldParser)
        if (!result) {
            repository.playlistHeadersState.cancel()
            return false
        }
        // Reload from the page (of 20) that contained the deleted playlist
        val currentPage = repository.playlistsState.first().playlists?.indexOfFirst { it.id == playlistId }?.div(20) ?: 0
        // Playlists before the affected page are kept, so index 45 keeps the first 40 and
        // refetches from there.
        val currentPlaylists = repository.playlistsState.first().playlists?.take(currentPage * 20) ?: emptyList()
        val newPlaylists = repository.playlistsApi.getPlaylists(currentPage, 20)
        // This is true only when the server returned a full page of 20.
        val end = newPlaylists.size == 20
        val state = repository.playlistsState
        // Playlists already in the kept prefix are dropped by id, so one returned twice appears
        // only once.
        state.emit(PlaylistsState(currentPage + 1, end, currentPlaylists + newPlaylists.filterNot { newP -> currentPlaylists.any { it.id == newP.id } }))
        repository.playlistHeadersState.cancel()
        return result
    }
}
