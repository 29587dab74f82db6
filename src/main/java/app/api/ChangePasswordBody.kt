/*
 * Adds the old and new password strings to a form body as two fields, old first, then new.
 */
package app.api

internal class ChangePasswordBody(
    private val oldPassword:String,
    private val newPassword:String,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("old_password" to oldPassword)
        formBody.fields.add("new_password" to newPassword)
    }
}
