/*
 * Adds the password as a single form part when invoked on a builder.
 */
package app.api

import app.http.FormBodyBuilder

/** Form field carrying a password. */
internal class PasswordForm(
    private val password: String,
) : (FormBodyBuilder) -> Unit {

    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("password" to password)
    }
}
