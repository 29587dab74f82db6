/*
 * Adds a fixed platform value of 1, the sync platform name and a delete flag to a form body,
 * sending true as 1 and false as 0.
 */
package app.api

internal class SyncDeleteBody(
    private val syncPlatform:String,
    private val deleteFromServer:Boolean,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("platform" to 1)
        formBody.fields.add("sync_platform" to syncPlatform)
        formBody.fields.add("delete_from_muzal" to if(deleteFromServer) 1 else 0)
    }
}
