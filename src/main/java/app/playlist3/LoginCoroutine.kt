/*
 * Logs in with a username and password, stores the returned token and publishes the returned user
 * as the new session state.
 */
package app.playlist3

import app.ads.request
import app.api.LoginFormBody
import app.api.LoginResponseParser
import app.http.RequestBodies

class LoginCoroutine(
    private val repository: AccountManager,
    private val username: String,
    private val password: String,
) {
    suspend fun login() {
        val userApi = repository.userApi
        val response = request(userApi.apiClient, "auth/login", body = RequestBodies.create(LoginFormBody(username, password)), mapper = LoginResponseParser(userApi))
        // The token is stored before UserLoaded is emitted.
        repository.userTokenProvider.setToken(response.token)
        repository.sessionState.emit(UserLoaded(response.user))
    }
}
