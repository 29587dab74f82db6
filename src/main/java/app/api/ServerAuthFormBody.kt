/*
 * Builds the form with platform fixed at 1, the sync platform and the server auth code.
 */
package app.api

import app.http.FormBodyBuilder

class ServerAuthFormBody(
    private val syncPlatform: String,
    private val serverAuthCode: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("platform" to 1)
        body.params.add("sync_platform" to syncPlatform)
        body.params.add("server_auth_code" to serverAuthCode)
        // This flag is sent as the Boolean true, not as the integer 1.
        body.params.add("new_redirect_uri" to true)
    }
}
