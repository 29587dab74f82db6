/*
 * Reports to the server that a song from a playlist was played, then refreshes the playlist
 * headers.
 */
package app.playlist3

import app.ads.request
import app.api.EmptyResponseCallback
import app.api.PlaylistSongFormBody
import app.http.RequestBodies

internal class PlaySongLambda(
    private val repository: PlaylistRepository,
    private val songId: Long,
    private val playlistId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.playlistsApi.apiClient.request(
            "playlists/play_song",
            formBody = RequestBodies.create(PlaylistSongFormBody(playlistId, songId)),
            parser = EmptyResponseCallback
        )
        // The refresh waits for the request call to return, so it comes after the reported play.
        repository.playlistHeadersState.refresh()
    }
}
