package app.api

import app.http.FormBodyBuilder

/**
 * Form fields for a playlist with the append-videos flag.
 * @param appendVideos sent as 1 when `true`, 0 when `false`.
 */
internal class PlaylistAppendForm(
    private val playlistId: Long,
    private val appendVideos: Boolean,
) : (FormBodyBuilder) -> Unit {

    /**
     * Adds playlist_id, then the flag as an integer, so the body never carries true or false text.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("playlist_id" to playlistId)
        form.parts.add("is_append_videos" to if (appendVideos) 1 else 0)
    }
}
