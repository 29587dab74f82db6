/*
 * Changes the account email through auth/change_email, then stores the token from the mapped
 * response and publishes the returned user to the session state as loaded.
 */
package app.playlist3

import app.ads.request
import app.api.EmailBody2
import app.api.ResponseMapper
import app.http.RequestBodies

internal class ChangeEmailCall(
    private val service: AccountManager,
    private val email: String,
) {
    suspend operator fun invoke() {
        service.userApi.client.request(
            "auth/change_email",
            body = RequestBodies.json(EmailBody2(email)),
            parser = ResponseMapper(service.userApi),
        ).also {
            service.userTokenProvider.setToken(it.token)
            service.sessionState.update(UserLoaded(it.user))
        }
    }
}
