/*
 * Writes the playlist id and song id into a form builder, each under its own key.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistSongFormBody(
    private val playlistId: Long,
    private val songId: Long
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) = builder.run {
        add("playlist_id", playlistId)
        add("song_id", songId)
        
        Unit
    }
}
