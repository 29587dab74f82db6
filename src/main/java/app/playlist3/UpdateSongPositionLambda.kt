/*
 * Moves a song within a playlist and returns whether the move took effect. For logged-out users,
 * the reorder is applied to the stored playlist, the playlist state is rebuilt from storage and
 * the result is always true. For logged-in users, only the server call is made, and its parsed
 * success is returned without touching local state.
 */
package app.playlist3

import app.ads.request
import app.api.AddSongBody
import app.api.SuccessDataParser8
import music.model.Playlist2
import music.model.PlaylistsState
import app.http.RequestBodies

internal class UpdateSongPositionLambda(
    private val repository: PlaylistRepository,
    private val playlistId: Long,
    private val entryId: Long,
    private val targetEntryId: Long?
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val isLoggedIn = repository.userService.isLoggedIn()
        if (!isLoggedIn) {
            val playlists = repository.loadLocalPlaylists()
            val playlist = playlists.first { it.id == playlistId }
            // Both the playlist and the song must exist, or first throws NoSuchElementException.
            val song = playlist.songs.first { it.songId == entryId }
            val newSongs = playlist.songs.toMutableList()
            newSongs.remove(song)
            // Moves the song to the target's former position, or to the end when there is no target
            when {
                targetEntryId != null -> {
                    val target = playlist.songs.first { it.songId == targetEntryId }
                    // The index comes from the unmodified list, so the song takes the target's old
                    // slot: with A,B,C,D, moving D onto B gives A,D,B,C, while moving A onto C
                    // gives B,C,A,D.
                    newSongs.add(playlist.songs.indexOf(target), song)
                }
                else -> newSongs.add(song)
            }
            val updatedPlaylist = playlist.copy(
                songs = newSongs.toList(),
                thumbnail = newSongs.firstOrNull()?.thumbnailUrl,
            )
            repository.saveLocalPlaylists(repository.loadLocalPlaylists().map { if (it.id == playlistId) updatedPlaylist else it })
            // As in the like flow, local state is a single page whose songCount counts only liked
            // songs, sorted with the newest lastUpdated first.
            repository.playlistsState.value = PlaylistsState(
                currentPage = 0,
                hasMorePages = false,
                playlists = repository.loadLocalPlaylists().map {
                    Playlist2(
                        id = it.id,
                        name = it.name,
                        songCount = it.songs.count { s -> s.liked },
                        thumbnail = it.thumbnail,
                        lastUpdated = it.lastUpdated,
                        softSuggestions = it.softSuggestions,
                        appCreated = it.appCreated,
                        appendingSongs = it.appendingSongs,
                        syncPlatforms = it.syncPlatforms,
                    )
                }.sortedWith(PositionSongComparator())
            )
            return true
        }
        // targetEntryId is sent as it is, including null.
        val isSuccess = repository.playlistsApi.apiClient.request(
            "playlists/update_song_position",
            formBody = RequestBodies.create(AddSongBody(playlistId, entryId, targetEntryId)),
            parser = SuccessDataParser8
        )
        return isSuccess
    }
    class PositionSongComparator : Comparator<Playlist2> {
        override fun compare(p0: Playlist2, p1: Playlist2): Int {
            return compareValues(p1.lastUpdated, p0.lastUpdated)
        }

    }
}
