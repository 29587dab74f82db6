/*
 * Uploads a list of playlists in one request through the repository's playlists client, with a
 * serializer building the body and a success-envelope parser giving the result.
 */
package app.playlist3

import app.ads.request
import app.api.PlaylistSerializer
import app.api.SuccessEnvelopeParser
import app.http.JsonBodyFactory
import music.model.PlaylistDetails

class BulkCreatePlaylists(
    private val repository: PlaylistRepository,
    private val playlists: List<PlaylistDetails>
) {
    /**
     * Sends every playlist in one JSON body and returns data.success.
     */
    suspend operator fun invoke(): Boolean {
        // Nothing catches failures here, so an exception from request reaches the caller; an empty
        // list is still sent.
        return repository.playlistsApi.client.request(
            "playlists/bulk_create",
            body = JsonBodyFactory(PlaylistSerializer(playlists)),
            handler = SuccessEnvelopeParser
        )
    }
}
