/*
 * Requests "countries/current" through the session's user API client, parsing with PlatformParser,
 * and returns whatever the request yields.
 */
package app.playlist3

import app.ads.request
import app.api.PlatformParser

class CurrentCountriesCall(private val session: AccountManager) {

    /**
     * The declared type is Any?, so callers must cast the value themselves.
     */
    suspend operator fun invoke(): Any? {
        // Build the request
        val request = session.userApi.apiClient.request(
            "countries/current",
            parser = PlatformParser,
        )

        // Return the response
        return request
    }
}
