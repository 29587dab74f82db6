/*
 * Adds the six constructor values plus a fixed platform part to a form builder, one part per
 * field, in the order written.
 */
package app.api

import app.http.FormBodyBuilder

/** Social sign-in form fields; platform is always sent as 1. */
internal class SocialSignInForm(
    private val email: String,
    private val name: String,
    private val age: Int,
    private val countryCode: String,
    private val languageCode: String,
    private val token: String,
) : (FormBodyBuilder) -> Unit {

    /**
     * No value is checked or trimmed, so an empty token is still added as a part.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("email" to email)
        form.parts.add("name" to name)
        form.parts.add("age" to age)
        form.parts.add("country_code" to countryCode)
        form.parts.add("provider" to languageCode)
        form.parts.add("token" to token)
        form.parts.add("platform" to 1)
    }
}
