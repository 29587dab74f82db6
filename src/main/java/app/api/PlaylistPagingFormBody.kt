/*
 * Writes the playlist id plus page and per_page into a form builder; a null page or size is sent
 * as the text "null".
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistPagingFormBody(
    private val playlistId: Long,
    private val pageIndex: Int?,
    private val pageSize: Int?
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) = builder.run {
        add("playlist_id", playlistId)
        add("page", "$pageIndex")
        add("per_page", "$pageSize")
        
        Unit
    }
}
