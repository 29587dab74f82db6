/*
 * Adds a fixed platform value of 1, the playlist ID and the sync platform name to a form body, in
 * that order.
 */
package app.api

internal class PlaylistSyncBody(
    private val playlistId:Long,
    private val syncPlatform:String,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("platform" to 1)
        formBody.fields.add("playlist_id" to playlistId)
        formBody.fields.add("sync_platform" to syncPlatform)
    }
}
