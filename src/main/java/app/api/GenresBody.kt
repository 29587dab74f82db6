/*
 * Adds the genre IDs joined by commas (for example [3, 7] becomes "3,7") and the playlist ID to a
 * form body.
 */
package app.api

internal class GenresBody(
    private val genres:List<Long>,
    private val playlistId:Long,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("genres" to genres.joinToString(","))
        formBody.fields.add("playlist_id" to playlistId)
    }
}
