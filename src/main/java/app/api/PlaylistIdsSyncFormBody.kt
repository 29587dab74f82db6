/*
 * Adds platform fixed at 1 and the playlist_ids value, then the sync platform.
 */
package app.api

import app.http.FormBodyBuilder

class PlaylistIdsSyncFormBody(
    private val playlistIds: Long,
    private val syncPlatform: String?,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("platform" to 1)
        body.params.add("playlist_ids" to playlistIds)
        // When syncPlatform is null, the sync_platform parameter is left out of the form.
        if (syncPlatform != null) {
            body.params.add("sync_platform" to syncPlatform)
        }
    }
}
