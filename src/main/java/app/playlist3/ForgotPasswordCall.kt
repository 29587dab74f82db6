package app.playlist3

import app.ads.request
import app.api.EmailFormBody
import app.api.SuccessDataParser
import app.http.toBody

/**
 * forgotPassword:
 * Sends a request to "auth/forgot_password" via the user API to trigger a password reset
 * for the given email.
 */
class ForgotPasswordCall(private val session: AccountManager, private val email: String) {

    /**
     * The result is whatever SuccessDataParser yields, returned as Any?, so callers must cast it.
     * Exceptions from request reach the caller unhandled.
     */
    suspend operator fun invoke(): Any? {

        // Build the request with the email as body
        val request = session.userApi.apiClient.request(
            "auth/forgot_password",
            body = EmailFormBody(email).toBody(),
            parser = SuccessDataParser
        )

        // Return the response
        return request
    }
}
