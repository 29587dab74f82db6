package app.playlist3

import app.prefs.StringPrefKey
import javax.inject.Singleton

@Singleton
class TokenStore(private val localStorage: UserPreferences) {
    val preferences: UserPreferences get() = localStorage


    /**
     * Both methods must use the same key, or set tokens are never read back.
     */
    fun getToken(): String? = localStorage.get(StringPrefKey("auth_token"))

    fun setToken(token: String) {
        // Once stored, a new session answers the calls that an expired token left waiting: they
        // run again with it.
        return localStorage.put(StringPrefKey("auth_token"), token)
            .also { NetworkErrors.tokenRetryPolicy.reset() }
    }
}
