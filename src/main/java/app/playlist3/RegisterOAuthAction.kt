/*
 * Registers through an OAuth provider using the name, email and token cached on the
 * AccountManager, then stores the returned token and marks the session as loaded with the returned
 * user.
 */
package app.playlist3

import app.ads.apiRequest
import app.api.ResultMapperB
import app.api.SocialSignInForm
import app.http.toBody

object RegisterOAuthAction {
    suspend operator fun invoke(
        authRepository: AccountManager,
        consentChoice: Int,
        email: String,
        token: String,
    ) = authRepository.run {
        val data = userApi.apiClient.apiRequest(
            path = "auth/register_oauth",
            body = SocialSignInForm(
                name = cachedName,
                email = cachedEmail,
                age = consentChoice,
                // Here email carries the country code and token the provider (see registerOAuth).
                countryCode = email,
                languageCode = token,
                token = cachedToken
            ).toBody(),
            parser = ResultMapperB(userApi),
        )
        // The token is set before sessionState changes, so it is already stored when UserLoaded is
        // published.
        userTokenProvider.setToken(data.token)
        sessionState.value = UserLoaded(data.user)
    }
}
