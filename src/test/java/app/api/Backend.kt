/*
 * Sets up the server shared by the API tests and builds the app's API objects on top of it. Every
 * App instance gets its own preferences, tokens and client, but they all talk to the same server.
 */
package app.api

import app.api.errors.ApiErrorHandler
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.TokenStore
import app.playlist3.UserPreferences
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

/** The replacement server for the tests, and the app's API classes wired as ApiModule does. */
object Backend {
    val server: BackendServer by lazy {
        // Port 0 lets the OS pick a free port; the lazy delegate starts the server once and
        // publishes its URL as backend.url.
        BackendServer.start(0).also { System.setProperty("backend.url", it.url) }
    }

    class App {
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        val tokens = TokenStore(prefs)
        val client = ApiErrorHandler("${server.url}/v1/", tokens, OkHttpClient())
        val account = AccountManager(LoginService(client), tokens, prefs)
        val playlists = PlaylistRepository(PlaylistApi(client), prefs, account)
    }
}
