/*
 * Fills a form body with the playlist ID, song ID, the optional after-video ID (added even when
 * null) and a fixed platform value of 1.
 */
package app.api

internal class AddSongBody(
    private val playlistId:Long,
    private val songId:Long,
    private val afterVideoId:Long?,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("playlist_id" to playlistId)
        formBody.fields.add("song_id" to songId)
        formBody.fields.add("after_video_id" to afterVideoId)
        formBody.fields.add("platform" to 1)
    }
}
