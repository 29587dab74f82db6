package app.api

import app.http.FormBodyBuilder

/** Form fields pairing an id with a verification code. */
internal class VerifyCodeForm(
    private val id: Long,
    private val code: String,
) : (FormBodyBuilder) -> Unit {

    /**
     * Adds id as a number, then code exactly as passed in.
     */
    override fun invoke(form: FormBodyBuilder) {
        form.parts.add("id" to id)
        form.parts.add("code" to code)
    }
}
