package app.playlist3

import app.ads.apiRequest
import app.api.ResultMapperA
import app.api.SignUpForm
import app.http.toBody

/**
 * Registers with the cached name, email and password (see AccountManager.setAccountInfo).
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
                name = cachedName,
                password = cachedToken,
                age = consentChoice,
                email = cachedEmail,
                // Here email carries the country code and password the provider (see registerUser).
                countryCode = email,
                languageCode = password,
            ).toBody(),
            parser = ResultMapperA(userApi),
        )
        // The token is saved before sessionState changes to UserLoaded.
        userTokenProvider.setToken(data.token)
        sessionState.value = UserLoaded(data.user)
    }
}
