/*
 * Adds the given email under the "email" key when invoked on a form builder.
 */
package app.api

import app.http.FormBodyBuilder

class EmailFormBody(
    private val email: String
) : (FormBodyBuilder) -> Unit {
    override fun invoke(builder: FormBodyBuilder) = builder.run {
        add("email", email)
        
        Unit
    }
}
