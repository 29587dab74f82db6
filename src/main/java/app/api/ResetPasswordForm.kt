package app.api

import app.http.FormBodyBuilder

/** Form fields for a reset code and the new password. */
internal class ResetPasswordForm(
    private val code: String,
    private val newPassword: String,
) : (FormBodyBuilder) -> Unit {

    override fun invoke(form: FormBodyBuilder) {
        // Adds code, then new_password, both exactly as passed in.
        form.parts.add("code" to code)
        form.parts.add("new_password" to newPassword)
    }
}
