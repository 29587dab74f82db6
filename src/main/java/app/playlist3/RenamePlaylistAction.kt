/*
 * Renames a playlist and returns whether it worked. Without a login it rewrites the stored local
 * playlists and rebuilds playlistsState from them. With a login it asks the server first and, only
 * on success, patches the matching entry in the cached playlistsState.
 */
package app.playlist3

import app.ads.apiRequest
import app.api.PlaylistRenameBody
import app.api.SuccessDataParser7
import org.threeten.bp.LocalDateTime
import kotlinx.coroutines.flow.first
import music.model.Playlist2
import music.model.PlaylistDetails
import music.model.PlaylistsState
import app.http.toBody

object RenamePlaylistAction {
    suspend operator fun invoke(
        repository: PlaylistRepository,
        playlistId: Long,
        newName: String,
    ): Boolean = when {
        !repository.userService.isLoggedIn() -> repository.run {
            val old = loadLocalPlaylists().first { it.id == playlistId }
            // Copies every field of the stored playlist except name, and sets lastUpdated to the
            // current time.
            val new = PlaylistDetails(
                id = playlistId,
                name = newName,
                includedFilters = old.includedFilters,
                excludedFilters = old.excludedFilters,
                songs = old.songs,
                genres = old.genres,
                thumbnail = old.thumbnail,
                softSuggestions = old.softSuggestions,
                lastUpdated = LocalDateTime.now(),
                appCreated = old.appCreated,
                appendingSongs = old.appendingSongs,
                syncPlatforms = old.syncPlatforms,
            )
            // Saves the whole list back with only the matching id replaced, so other playlists
            // keep their order.
            saveLocalPlaylists(
                loadLocalPlaylists().map { playlist ->
                    if (playlist.id == playlistId) {
                        new
                    } else playlist
                }
            )
            // The rebuilt state starts at page 0 with no further pages and lists every local
            // playlist.
            playlistsState.value = PlaylistsState(
                0,
                false,
                loadLocalPlaylists().map {
                    // songCount here is the number of liked songs: a playlist with 10 songs, 3 of
                    // them liked, shows 3.
                    Playlist2(
                        it.id,
                        it.name,
                        it.songs.filter { it.liked }.size,
                        it.thumbnail,
                        it.lastUpdated,
                        it.softSuggestions,
                        it.appCreated,
                        it.appendingSongs,
                        it.syncPlatforms,
                    )
                }
            )
            true
        }

        else -> {
            val success = repository.playlistsApi.apiClient.apiRequest(
                path = "playlists/update_name",
                body = PlaylistRenameBody(
                    name = newName,
                    playlistId = playlistId,
                ).toBody(),
                parser = SuccessDataParser7,
            )
            with(repository) {
                // Because with is inline, these returns leave invoke itself: a failed request
                // returns false with state untouched, and a playlist missing from the cached list
                // returns true without any state change.
                if (!success) return success
                val playlist = playlistsState.first().playlists.orEmpty().find { it.id == playlistId } ?: return success
                // Replaces the matching entry with a renamed copy stamped now, then sorts by
                // lastUpdated descending, so the renamed playlist normally moves to the top.
                val updated = playlistsState.first().playlists.orEmpty().map {
                    if (it.id == playlistId) Playlist2(
                        id = playlist.id,
                        name = newName,
                        songCount = playlist.songCount,
                        thumbnail = playlist.thumbnail,
                        lastUpdated = LocalDateTime.now(),
                        softSuggestions = playlist.softSuggestions,
                        appCreated = playlist.appCreated,
                        appendingSongs = playlist.appendingSongs,
                        syncPlatforms = playlist.syncPlatforms,
                    ) else it
                }
                    .sortedByDescending { it.lastUpdated }
                // Keeps the cached currentPage and hasMorePages, reading the latest playlistsState
                // value each time.
                playlistsState.value = PlaylistsState(
                    playlistsState.first().currentPage,
                    playlistsState.first().hasMorePages,
                    updated,
                )
            }
            success
        }
    }
}
