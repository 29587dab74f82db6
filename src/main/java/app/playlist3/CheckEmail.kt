/*
 * Posts the email to auth/check_email through the account manager's API client and maps the reply
 * with ResultSuccessMapper.
 */
package app.playlist3

import app.ads.request
import app.api.EmailBody1
import app.http.RequestBodies
import app.api.ResultSuccessMapper

class CheckEmail(private val accountManager: AccountManager, private val email: String) {

    /**
     * The result is untyped, and AccountManager.checkEmail casts it to Boolean.
     */
    suspend operator fun invoke(): Any? {
        val userApi = accountManager.userApi
        return request(
            client = userApi.apiClient,
            path = "auth/check_email",
            body = RequestBodies.create(EmailBody1(email)),
            mapper = ResultSuccessMapper
        )
    }
}
