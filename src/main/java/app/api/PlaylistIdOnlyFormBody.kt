/*
 * Adds only the playlist_id form parameter to the builder, with the Long value unchanged.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistIdOnlyFormBody(
    private val playlistId: Long,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("playlist_id" to playlistId)
    }
}
