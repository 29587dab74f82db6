/*
 * Adds the playlist and song IDs plus a Boolean value to a form body, passing the Boolean as it is
 * rather than as 1 or 0.
 */
package app.api

internal class PlaylistSongValueBody(
    private val playlistId: Long,
    private val songId: Long,
    private val value: Boolean,
) : (app.http.FormBodyBuilder) -> Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("playlist_id" to playlistId)
        formBody.fields.add("song_id" to songId)
        formBody.fields.add("value" to value)
    }
}
