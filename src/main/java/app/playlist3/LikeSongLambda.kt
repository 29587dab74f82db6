/*
 * Records a like or unlike of a suggested song in a playlist, either locally or through the API.
 * When the user is logged out, the stored playlists are rewritten with the new song and the
 * playlist state is rebuilt from storage. When logged in, the server is told first, and only a
 * successful like updates the cached header in playlistsState. Both paths publish a fresh
 * PlaylistsState value, which is what observers of repository.playlistsState see.
 */
package app.playlist3

import app.ads.request
import app.api.PlaylistSongValueBody
import app.api.SuccessDataParser3
import org.threeten.bp.LocalDateTime
import kotlinx.coroutines.flow.first
import music.model.Platform
import music.model.Playlist2
import music.model.PlaylistsState
import music.model.Song
import music.model.Suggestion
import app.http.RequestBodies
import app.util.isTrue

// Likes a song in a playlist. Without login only the local copy changes; with login the API is called and,
// for a like, the cached playlist header is updated and the list is sorted by lastUpdated, newest first.
internal class LikeSongLambda(
    private val repository: PlaylistRepository,
    private val songId: Long,
    private val playlistInfo: Suggestion,
    private val isLiked: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        val isLoggedIn = repository.userService.isLoggedIn()
        if (!isLoggedIn) {
            val playlists = repository.loadLocalPlaylists()
            // The playlist is picked by matching its id against songId; first throws
            // NoSuchElementException when no stored playlist has that id.
            val playlist = playlists.first { it.id == songId }
            // The suggestion's videoId becomes the thumbnail only for a like, and only when the
            // playlist is not appending or has no liked song yet; for example, an appending
            // playlist that already holds a liked song keeps its thumbnail.
            val newThumbnail = if (isLiked && (!playlist.appendingSongs.isTrue || playlist.songs.none { it.liked })) {
                playlistInfo.videoId
            } else {
                playlist.thumbnail
            }
            val mSong = Song(
                position = null,
                songId = playlistInfo.id,
                name = playlistInfo.name,
                videoId = playlistInfo.videoId,
                thumbnailUrl = playlistInfo.videoId,
                liked = isLiked,
                false,
                false,
                platform = Platform.YOUTUBE
            )
            val updatedPlaylist = playlist.copy(
                songs = when {
                    // Appending playlists get the song at the end and all others get it at the
                    // front, so the front song matches the thumbnail chosen above.
                    playlist.appendingSongs.isTrue -> playlist.songs + listOf(mSong)
                    else -> listOf(mSong) + playlist.songs
                },
                thumbnail = newThumbnail,
            )
            // Storage is read again instead of reusing playlists, and every other playlist is
            // written back unchanged.
            repository.saveLocalPlaylists(repository.loadLocalPlaylists().map { if (it.id == songId) updatedPlaylist else it })
            // Local data is complete, so the state is reset to page 0 with no further pages, and
            // songCount counts only liked songs.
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
                }
            )
            return
        }
        // The body carries songId, the suggestion id and the like flag, and the parser turns the
        // response into a Boolean success.
        val isSuccess = repository.playlistsApi.apiClient.request(
            "playlists/like_song",
            formBody = RequestBodies.create(PlaylistSongValueBody(songId, playlistInfo.id, isLiked)),
            parser = SuccessDataParser3
        )
        if (!isSuccess) return
        // An unlike or a failed call leaves the cached headers untouched.
        if (!isLiked) return
        // Update local playlist with new song count
        val playlistsState = repository.playlistsState
        val oldPlaylistsState = playlistsState.first()
        val oldPlaylist = (oldPlaylistsState.playlists ?: emptyList()).first { it.id == songId }
        // Unless songs are appended, the liked song becomes the playlist's new cover.
        val updatedThumbnail = if (oldPlaylist.appendingSongs.isTrue) oldPlaylist.thumbnail else playlistInfo.videoId
        // The count goes up by one, for example from 4 to 5, and lastUpdated is set to now so the
        // sort moves this playlist to the top.
        val updatedPlaylist = Playlist2(
            id = oldPlaylist.id,
            name = oldPlaylist.name,
            songCount = oldPlaylist.songCount + 1,
            thumbnail = updatedThumbnail,
            lastUpdated = LocalDateTime.now(),
            softSuggestions = oldPlaylist.softSuggestions,
            appCreated = oldPlaylist.appCreated,
            appendingSongs = oldPlaylist.appendingSongs,
            syncPlatforms = oldPlaylist.syncPlatforms
        )
        val currentPage = playlistsState.first().currentPage
        val hasMorePages = playlistsState.first().hasMorePages
        val newPlaylists = (playlistsState.first().playlists ?: emptyList()).map { if (it.id == songId) updatedPlaylist else it }
        playlistsState.value = PlaylistsState(
            currentPage,
            hasMorePages,
            newPlaylists.sortedWith(LikeSongComparator())
        )
    }
    class LikeSongComparator : Comparator<Playlist2> {
        override fun compare(p0: Playlist2, p1: Playlist2): Int {
            // The arguments are swapped to give descending order; compareValues ranks null below
            // any time, so playlists without lastUpdated end up last.
            return compareValues(p1.lastUpdated, p0.lastUpdated)
        }
    }
}
