package app.api

import app.http.FormBodyBuilder

/** Form fields for one song of a playlist. */
internal class PlaylistSongForm(
    private val playlistId: Long,
    private val songId: Long,
) : (FormBodyBuilder) -> Unit {

    override fun invoke(form: FormBodyBuilder) {
        // Adds playlist_id, then the fixed platform value 1, then song_id.
        form.parts.add("playlist_id" to playlistId)
        form.parts.add("platform" to 1)
        form.parts.add("song_id" to songId)
    }
}
