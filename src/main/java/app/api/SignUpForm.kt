/*
 * Adds the six constructor values as form parts in declaration order, with age added as an Int.
 */
package app.api

import app.http.FormBodyBuilder

/** Sign-up form fields for an email/password account. */
internal class SignUpForm(
    private val email: String,
    private val password: String,
    private val age: Int,
    private val name: String,
    private val countryCode: String,
    private val languageCode: String,
) : (FormBodyBuilder) -> Unit {

    /**
     * Nothing is validated here, so empty strings and any age are added unchanged.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("email" to email)
        form.parts.add("password" to password)
        form.parts.add("age" to age)
        form.parts.add("name" to name)
        form.parts.add("country_code" to countryCode)
        form.parts.add("provider" to languageCode)
    }
}
