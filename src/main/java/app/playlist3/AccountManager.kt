package app.playlist3

import app.ads.request
import app.api.LinkPlatformMapper
import app.api.LoginService
import app.api.OAuthResultMapper
import app.api.PlatformListParser
import app.api.ProviderTokenFormBody
import app.http.RequestBodies
import app.api.ResendActivationMapper
import app.api.ServerAuthFormBody
import app.api.StoreVersionParser
import app.api.SuccessMapper
import app.api.SyncDeleteBody
import app.api.UnlinkPlatformMapper
import app.api.UserProfileParser
import app.api.VersionCheckBody
import app.prefs.StringPrefKey
import app.retry.RetryFlow
import app.retry.retry
import app.retry.retryFlow
import app.retry.sharedSource
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import music.model.PlatformInfo
import music.model.StoreVersionInfo
import music.model.User

@Singleton
class AccountManager(
    val userApi: LoginService,
    val userTokenProvider: TokenStore,
    val localStorage: UserPreferences
) {

    /**
     * Runs in GlobalScope, so this flow outlives any screen that collects it.
     */
    val sessionState: RetryFlow<SyncEvent> = retryFlow(GlobalScope) {
        retry(
            NetworkErrors.networkRetryPolicy
                .combine(NetworkErrors.tokenRetryPolicy)
                .plus(NetworkErrors.defaultRetryPolicy)
        ) {
            // Only a call with a stored token can fetch the profile; without one the state is
            // LoggedOutState and no request is made.
            if (isLoggedIn()) {
                val user = request(
                    client = userApi.apiClient,
                    path = "auth/user",
                    mapper = UserProfileParser
                )
                // True only when the user has at least one sync platform linked, not merely a
                // token.
                loginStatus.trySend(user.syncPlatforms.isNotEmpty())
                UserLoaded(user)
            } else {
                loginStatus.trySend(false)
                LoggedOutState
            }
        }
    }

    /**
     * Unlimited capacity means trySend never drops a status for lack of room.
     */
    val loginStatus = Channel<Boolean>(capacity = Channel.UNLIMITED)

    val countries = sharedSource(GlobalScope) {
        request(
            client = userApi.apiClient,
            path = "countries",
            mapper = PlatformListParser
        )
    }.withInterceptor(NetworkErrors.networkRetryPolicy.combine(NetworkErrors.defaultRetryPolicy))

    var cachedEmail = ""
    var cachedName = ""
    var cachedCountry = ""
    // The password, or the sign-in provider's token, entered before the birthday screen
    var cachedToken = ""

    val userState: RetryFlow<SyncEvent> get() = sessionState

    /** Whether a user is logged in, on every session change. */
    val loginChanges: Flow<Boolean> = DistinctUntilChangedFlow(sessionState)

    /** The session changes that carry a logged-in user. */
    val isLoggedInState: Flow<SyncEvent> = FilteredEventFlow(sessionState)

    /**
     * The path is a full URL, unlike the relative paths used elsewhere here; the system property
     * backend.url points it at another server.
     */
    suspend fun checkApiVersion(app: String, appVersion: String): StoreVersionInfo = retry(
        NetworkErrors.networkRetryPolicy
            .combine(NetworkErrors.tokenRetryPolicy)
            .plus(NetworkErrors.defaultRetryPolicy)
    ) {
        request(
            client = userApi.apiClient,
            path = System.getProperty("backend.url")?.let { "$it/status/check_api_version" }
                ?: "https://api.example/status/check_api_version",
            body = RequestBodies.create(VersionCheckBody(app, appVersion)),
            mapper = StoreVersionParser
        )
    }

    suspend fun resendActivationEmail() {
        retry(
            NetworkErrors.networkRetryPolicy
                .combine(NetworkErrors.tokenRetryPolicy)
                .plus(NetworkErrors.defaultRetryPolicy)
        ) {
            request(
                client = userApi.apiClient,
                path = "auth/resend_activation_email",
                mapper = ResendActivationMapper
            )
        }
    }

    suspend fun linkPlatform(platform: String, serverAuthCode: String) {
        retry(
            NetworkErrors.networkRetryPolicy
                .combine(NetworkErrors.tokenRetryPolicy)
                .plus(NetworkErrors.defaultRetryPolicy)
        ) {
            request(
                client = userApi.apiClient,
                path = "auth/link_platform",
                body = RequestBodies.create(ServerAuthFormBody(platform, serverAuthCode)),
                mapper = LinkPlatformMapper
            )
            // Reached only after the link request succeeds.
            sessionState.cancel()
        }
    }

    suspend fun unlinkPlatform(platform: String, deleteFromServer: Boolean) {
        retry(
            NetworkErrors.networkRetryPolicy
                .combine(NetworkErrors.tokenRetryPolicy)
                .plus(NetworkErrors.defaultRetryPolicy)
        ) {
            request(
                client = userApi.apiClient,
                path = "auth/unlink_platform",
                body = RequestBodies.create(SyncDeleteBody(platform, deleteFromServer)),
                mapper = UnlinkPlatformMapper
            )
            sessionState.cancel()
        }
    }

    suspend fun oauthLogin(token: String, provider: String) {
        // There is no token retry policy here because the token is only stored after this call
        // succeeds.
        // Only network errors wait for a retry: the server's answer that no account has this
        // sign-in must reach the caller, which then opens the account set-up.
        retry(NetworkErrors.networkRetryPolicy) {
            val result = request(
                client = userApi.apiClient,
                path = "auth/oauth",
                body = RequestBodies.create(ProviderTokenFormBody(token, provider)),
                mapper = OAuthResultMapper(userApi)
            )
            // The token is saved before UserLoaded is emitted, so isLoggedIn() is already true for
            // observers.
            userTokenProvider.setToken(result.token)
            sessionState.emit(UserLoaded(result.user))
        }
    }

    suspend fun deleteAccount(): Boolean {
        val deleted = retry(
            NetworkErrors.networkRetryPolicy.combine(NetworkErrors.defaultRetryPolicy)
        ) {
            request(
                client = userApi.apiClient,
                path = "auth/delete",
                mapper = SuccessMapper
            )
        }
        // Skipped if the server does not confirm the deletion or every retry fails and the call
        // throws; the session then stays intact.
        if (deleted) clearSession()
        return deleted
    }

    fun clearSession() {
        // The stored token is dropped straight from the token store's preferences
        userTokenProvider.preferences.sharedPreferences.edit().remove("auth_token").apply()
        // Emitted after the key removal; apply() updates the in-memory preferences at once, so
        // isLoggedIn() is already false.
        sessionState.emit(LoggedOutState)
        localStorage.put(StringPrefKey("onboarding_state"), "")
    }

    /**
     * Both a missing and an empty token count as logged out.
     */
    fun isLoggedIn(): Boolean = !userTokenProvider.getToken().isNullOrEmpty()

    /** Keeps what the sign-up screens entered until [registerUser] or [registerOAuth]. */
    fun setAccountInfo(name: String, email: String, token: String) {
        cachedName = name
        cachedEmail = email
        cachedToken = token
    }

    suspend fun login(email: String, password: String) = LoginCoroutine(this, email, password).login()

    suspend fun registerUser(year: Int, countryCode: String, provider: String) =
        RegisterUserAction(this, year, countryCode, provider)

    suspend fun registerOAuth(year: Int, countryCode: String, provider: String) =
        RegisterOAuthAction(this, year, countryCode, provider)

    suspend fun activateAccount(userId: Long, code: String) = ActivateAccount(this, userId, code)()

    /** The current user, fetched again. */
    suspend fun userInfo(): User = retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) {
        request(client = userApi.apiClient, path = "auth/user", mapper = UserProfileParser)
    }

    /** Loads the session again. */
    fun refreshUser() = sessionState.cancel()

    /** Reloads the session, so the linked platforms' channels are read again after an import. */
    fun syncChannels(platform: music.model.Platform) = refreshUser()

    suspend fun updateUser(name: String, country: String) = UpdateUserLambda(this, name, country)()

    suspend fun currentCountry(): PlatformInfo = CurrentCountriesCall(this)() as PlatformInfo

    suspend fun forgotPassword(email: String): Boolean = ForgotPasswordCall(this, email)() as Boolean

    suspend fun resetPassword(code: String, newPassword: String): Boolean = ResetPasswordCall(this, code, newPassword)()

    suspend fun changePassword(oldPassword: String, newPassword: String): Boolean =
        ChangePasswordTask(this, oldPassword, newPassword).execute() as Boolean

    suspend fun setPassword(password: String) = SetPassword(this, password)()

    suspend fun changeEmail(email: String) = ChangeEmailCall(this, email)()

    suspend fun checkEmail(email: String): Boolean = CheckEmail(this, email)() as Boolean

    suspend fun sendFeedback(message: String): Boolean = SendFeedbackCall(this, message)()
}
