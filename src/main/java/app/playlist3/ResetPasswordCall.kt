/*
 * Posts the email and reset token as JSON to auth/reset_password and returns whatever
 * SuccessDataParser1 produces, changing no local state.
 */
package app.playlist3

import app.ads.request
import app.api.ResetPasswordForm
import app.api.SuccessDataParser1
import app.http.RequestBodies

internal class ResetPasswordCall(
    private val service: AccountManager,
    private val email: String,
    private val token: String,
) {
    suspend operator fun invoke() =
        service.userApi.client.request(
            "auth/reset_password",
            body = RequestBodies.json(ResetPasswordForm(email, token)),
            parser = SuccessDataParser1,
        )
}
