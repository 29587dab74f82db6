/*
 * Adds the token, then the provider name, then platform fixed at 1, in that order.
 */
package app.api

import app.http.FormBodyBuilder

class ProviderTokenFormBody(
    private val token: String,
    private val provider: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("token" to token)
        body.params.add("provider" to provider)
        body.params.add("platform" to 1)
    }
}
