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
        return localStorage.put(StringPrefKey("auth_token"), token)
    }
}
