/*
 * Adds a new playlist name, a fixed platform value of 1 and the target playlist ID to a form body.
 */
package app.api

internal class PlaylistRenameBody(
    private val name:String,
    private val playlistId:Long,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("name" to name)
        formBody.fields.add("platform" to 1)
        formBody.fields.add("playlist_id" to playlistId)
    }
}
