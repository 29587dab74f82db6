/*
 * Adds two form parameters to the builder's params list, email first and then password.
 */
package app.api

import app.http.FormBodyBuilder

class LoginFormBody(
    private val email: String,
    private val password: String,
) : (FormBodyBuilder) -> Unit {
    override fun invoke(body: FormBodyBuilder) {
        body.params.add("email" to email)
        body.params.add("password" to password)
    }
}
