package app.playlist3

import app.ads.apiRequest
import app.api.ResultMapperA
import app.api.SignUpForm
import network.toBody

/**
 * Registers with email and password, and also sends the cached phone, locale and email.
 */
object RegisterUserAction {
    suspend operator fun invoke(
        authRepository: AccountManager,
        consentChoice: Int,
        email: String,
        password: String,
    ) = authRepository.run {
        val data = userApi.apiClient.apiRequest(
            path = "auth/register",
            body = SignUpForm(
                phone = cachedPhone,
                locale = cachedLocale,
                consentChoice = consentChoice,
                cachedEmail = cachedEmail,
                email = email,
                password = password,
            ).toBody(),
            parser = ResultMapperA(userApi),
        )
        // The token is saved before sessionState changes to UserLoaded.
        userTokenProvider.setToken(data.token)
        sessionState.value = UserLoaded(data.user)
    }
}
