/*
 * Adds the given email string to a form body as one field.
 */
package app.api

internal class EmailBody1(
    private val email:String,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("email" to email)
    }
}
