/*
 * Sends platform as the fixed value 1, together with the given sync_platform string.
 */
package app.api

import app.http.FormBodyBuilder

class SyncPlatformFormBody(
    val syncPlatform: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) {
        builder.add("platform", 1)
        builder.add("sync_platform", syncPlatform)
    }
}
