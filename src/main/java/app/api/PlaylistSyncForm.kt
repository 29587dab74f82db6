package app.api

import app.http.FormBodyBuilder

/** Form fields for syncing a playlist to the given platforms. */
internal class PlaylistSyncForm(
    private val playlistId: Long,
    private val syncPlatforms: String,
) : (FormBodyBuilder) -> Unit {

    /**
     * Platform is fixed at 1. The syncPlatforms string is sent whole, not split or joined here.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("playlist_id" to playlistId)
        form.parts.add("platform" to 1)
        form.parts.add("sync_platforms" to syncPlatforms)
    }
}
