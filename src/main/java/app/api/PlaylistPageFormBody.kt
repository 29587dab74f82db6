/*
 * Adds the playlist id and pagination parameters, with page and per_page sent as strings.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistPageFormBody(
    private val playlistId: Long,
    private val page: Int?,
    private val perPage: Int?,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("playlist_id" to playlistId)
        // page and perPage are nullable, and toString() on null gives the text "null".
        body.params.add("page" to page.toString())
        body.params.add("per_page" to perPage.toString())
    }
}
