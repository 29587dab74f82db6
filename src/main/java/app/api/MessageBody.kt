/*
 * Adds one message string to a form body under the message field.
 */
package app.api

internal class MessageBody(
    private val message:String,
):(app.http.FormBodyBuilder)->Unit {
    override fun invoke(formBody: app.http.FormBodyBuilder) {
        formBody.fields.add("message" to message)
    }
}
