/*
 * Sends the new display name and email to the server and stores the returned profile as the loaded
 * session.
 */
package app.playlist3

import app.ads.request
import app.api.NameCountryFormBody
import app.api.UserProfileMapper
import app.http.RequestBodies

internal class UpdateUserLambda(
    private val authRepository: AccountManager,
    private val displayName: String,
    private val email: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val data = authRepository.userApi.apiClient.request(
            "auth/update_user",
            formBody = RequestBodies.create(NameCountryFormBody(displayName, email)),
            parser = UserProfileMapper
        )
        // This is set only after the request returns a parsed profile.
        authRepository.sessionState.value = UserLoaded(data)
    }
}
