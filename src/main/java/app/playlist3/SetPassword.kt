/*
 * Sets the account password through the auth endpoint, then publishes the user from the returned
 * LoginResult as UserLoaded on the session state.
 */
package app.playlist3

import app.ads.request
import app.api.PasswordForm
import app.api.RepositoryResponseHandler
import app.http.RequestBodies
import music.model.LoginResult

class SetPassword(
    private val authRepository: AccountManager,
    private val password: String
) {
    suspend operator fun invoke() {
        val userApi = authRepository.userApi
        val user: LoginResult = userApi.client.request(
            "auth/set_password",
            body = RequestBodies.json(PasswordForm(password)),
            handler = RepositoryResponseHandler(userApi)
        )
        // Unlike account activation, the returned token is not stored here; only the user is
        // emitted.
        authRepository.sessionState.emit(UserLoaded(user.user))
    }
}
