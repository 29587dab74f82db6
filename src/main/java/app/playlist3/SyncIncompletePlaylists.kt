/*
 * Asks the server to sync incomplete playlists, sending a form with a single platform parameter
 * and discarding the response.
 */
package app.playlist3

import app.ads.request
import app.api.ResponseDiscarder
import app.http.FormBodyBuilder

class SyncIncompletePlaylists(
    private val repository: PlaylistRepository
) {
    suspend operator fun invoke() {
        val form = FormBodyBuilder()
        // The same value goes out on every call; nothing here varies it.
        form.params.add("platform" to 1)
        repository.playlistsApi.client.request(
            "playlists/sync_incomplete_playlists",
            body = form,
            handler = ResponseDiscarder
        )
    }
}
