/*
 * Sends the feedback text as a JSON message to support/send_feedback and returns the
 * SuccessDataParser5 result, leaving account and session state untouched.
 */
package app.playlist3

import app.ads.request
import app.api.MessageBody
import app.api.SuccessDataParser5
import app.http.RequestBodies

internal class SendFeedbackCall(
    private val service: AccountManager,
    private val feedback: String,
) {
    suspend operator fun invoke() =
        service.userApi.client.request(
            "support/send_feedback",
            body = RequestBodies.json(MessageBody(feedback)),
            parser = SuccessDataParser5,
        )
}
