/*
 * Adds the playlist id, page and per-page values as three form parts, in that order.
 */
package app.api

import app.http.FormBodyBuilder

/** Form fields for one page of a playlist. */
internal class PlaylistPageForm(
    private val playlistId: Long,
    private val page: Int,
    private val perPage: Int,
) : (FormBodyBuilder) -> Unit {

    /**
     * The numbers are added as they are, with no range check.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("playlist_id" to playlistId)
        form.parts.add("page" to page)
        form.parts.add("per_page" to perPage)
    }
}
