package app.playlist3

import app.ads.apiRequest
import app.api.ResultMapperB
import app.api.SocialSignInForm
import network.toBody

/**
 * This follows the same flow as RegisterUserAction, with an OAuth token in place of a password.
 */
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
                phone = cachedPhone,
                cachedEmail = cachedEmail,
                consentChoice = consentChoice,
                email = email,
                token = token,
                locale = cachedOAuthValue
            ).toBody(),
            parser = ResultMapperB(userApi),
        )
        // The token is saved before sessionState changes to UserLoaded.
        userTokenProvider.setToken(data.token)
        sessionState.value = UserLoaded(data.user)
    }
}
