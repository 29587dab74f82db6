/*
 * Adds the playlist id as the single playlist_id form field.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistIdFormBody(
    val playlistId: Long,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) {
        builder.add("playlist_id", playlistId)
    }
}
