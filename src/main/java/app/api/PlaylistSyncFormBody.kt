/*
 * Adds the playlist id, then the sync platform name; both are required here and no platform value
 * is sent.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistSyncFormBody(
    private val playlistId: Long,
    private val syncPlatform: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("playlist_id" to playlistId)
        body.params.add("sync_platform" to syncPlatform)
    }
}
