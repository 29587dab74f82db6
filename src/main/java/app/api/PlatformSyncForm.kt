package app.api

import app.http.FormBodyBuilder

/**
 * Form fields for a platform sync.
 * @param syncPlatform target platform id,
 * @param platformIds ids sent comma-joined.
 */
internal class PlatformSyncForm(
    private val syncPlatform: String,
    private val platformIds: List<String>,
) : (FormBodyBuilder) -> Unit {

    /**
     * Platform is fixed at 1. Ids are comma-joined, for example ["a", "b"] gives "a,b", and
     * syncPlatform is sent as given.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("platform" to 1)
        form.parts.add("sync_platform" to syncPlatform)
        form.parts.add("platform_ids" to platformIds.joinToString(","))
    }
}
