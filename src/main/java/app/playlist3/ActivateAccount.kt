/*
 * Activates an account by posting the user id and code to the auth endpoint, then stores the
 * returned token and publishes the returned user as UserLoaded on the session state.
 */
package app.playlist3

import app.ads.request
import app.api.ActivateResponseHandler
import app.api.VerifyCodeForm
import app.http.RequestBodies
import music.model.LoginResult

class ActivateAccount(
    private val authRepository: AccountManager,
    private val userId: Long,
    private val activationCode: String
) {
    suspend operator fun invoke() {
        val userApi = authRepository.userApi
        val user: LoginResult = userApi.client.request(
            "/auth/activate",
            body = RequestBodies.json(
                VerifyCodeForm(
                    id = userId,
                    code = activationCode
                )
            ),
            handler = ActivateResponseHandler(userApi)
        )
        // Runs before the emit below, so the token is already stored when UserLoaded reaches
        // collectors.
        authRepository.userTokenProvider.setToken(user.token)
        authRepository.sessionState.emit(UserLoaded(user.user))
    }
}
