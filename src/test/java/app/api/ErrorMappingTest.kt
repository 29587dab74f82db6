/*
 * Checks how ApiErrorHandler turns server replies into exceptions. Known error codes become typed
 * exceptions and unknown codes fall back to GenericApiException with the code kept. The like limit
 * carries its budget data. A bare HTTP status, an error body and broken JSON each give their own
 * exception type. thrown runs a suspending block and returns whatever it threw, so each case
 * asserts on that value.
 */
package app.api

import app.ads.request
import app.api.errors.ApiErrorHandler
import com.renrerel.app.api.GenericApiException
import com.renrerel.app.api.InvalidTokenException
import com.renrerel.app.api.LikeLimitExceededException
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.SpotifyTokenExpiredException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.api.YouTubeSongPositionUpdateException
import com.renrerel.app.api.YouTubeTokenExpiredException
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.zenvevik.apiclient.HttpCodeException
import net.zenvevik.apiclient.ParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    private val server = Backend.server
    private val app = Backend.App()

    /**
     * If the block returns normally, the AssertionError from fail is caught and returned like any
     * other Throwable, and the caller's class check or cast then fails. A timeout after ten
     * seconds is returned the same way.
     */
    private fun thrown(block: suspend () -> Unit): Throwable = runBlocking {
        try {
            withTimeout(10000) { block() }; fail("no exception"); throw AssertionError()
        } catch (e: Throwable) {
            e
        }
    }

    @Test
    fun errorCodesBecomeTypedExceptions() {
        // Each entry primes failNext on countries/current with one code and then calls
        // currentCountry. For example, ERROR_SPOTIFY_TOKEN_EXPIRED must come back as
        // SpotifyTokenExpiredException, and ERROR_SOMETHING_NEW must fall back to
        // GenericApiException.
        mapOf(
            "INVALID_TOKEN" to InvalidTokenException::class,
            "ERROR_YOUTUBE_QUOTA_EXCEEDED" to YouTubeQuotaException::class,
            "ERROR_SPOTIFY_QUOTA_EXCEEDED" to SpotifyQuotaException::class,
            "ERROR_YOUTUBE_MISSING_CHANNEL" to YouTubeChannelException::class,
            "ERROR_YOUTUBE_TOKEN_EXPIRED" to YouTubeTokenExpiredException::class,
            "ERROR_SPOTIFY_TOKEN_EXPIRED" to SpotifyTokenExpiredException::class,
            "ERROR_YOUTUBE_SONG_POSITION_UPDATE" to YouTubeSongPositionUpdateException::class,
            "ERROR_SOMETHING_NEW" to GenericApiException::class,
        ).forEach { (code, type) ->
            server.failNext("countries/current", code)
            // The code is passed as the assertion message, so a mismatch names the code that
            // mapped wrongly.
            assertEquals(code, type, thrown { app.account.currentCountry() }::class)
        }
        val unknown = thrown { server.failNext("countries/current", "ERROR_SOMETHING_NEW"); app.account.currentCountry() }
        // An unknown code is kept as it is in the generic exception's code.
        assertEquals("ERROR_SOMETHING_NEW", (unknown as GenericApiException).code)
    }

    @Test
    fun likeBudgetGivesLimitWithItsData() {
        // nanoTime makes the address unique, because users added to the shared server persist
        // across tests.
        val email = "l${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        // The budget is saved and then restored in finally, so other tests using the same server
        // see the original value even if this one fails.
        val saved = server.dailyLikeBudget
        // With a daily budget of 0, the first liked song is expected to exceed the limit.
        server.dailyLikeBudget = 0
        try {
            val e = thrown {
                app.account.login(email, "pw")
                val id = app.playlists.createPlaylist("Likes", listOf(5L)).id
                app.playlists.addSong(id, app.playlists.getSuggestions(id, 0, 1).single(), true)
            } as LikeLimitExceededException
            assertEquals(0, e.info.dailyBudget)
            // nextRefreshIn must be three two-digit fields, for example "05:12:09".
            assertTrue(e.info.nextRefreshIn.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        } finally {
            server.dailyLikeBudget = saved
        }
    }

    @Test
    fun statusWithoutCodeBodyWithCodeAndBrokenJson() {
        // The replies are keyed by request path: a plain 503, a 200 whose body holds an error
        // object with code X_1, and a 200 whose JSON is cut off.
        val replies = mapOf("/v1/down" to (503 to "Service Unavailable"), "/v1/ok" to (200 to """{"error":{"code":"X_1","message":"m"}}"""), "/v1/broken" to (200 to "{\"data\":"))
        // A local JDK HttpServer on port 0 serves these exact bodies outside the shared test
        // server.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            val (status, text) = replies.getValue(ex.requestURI.path)
            // The length in characters equals the length in bytes here only because every reply is
            // ASCII.
            ex.sendResponseHeaders(status, text.length.toLong())
            ex.responseBody.use { it.write(text.toByteArray()) }
        }
        http.start()
        try {
            // The client reuses the app's token store and HTTP client but uses this server's /v1/
            // base, so "down" resolves to /v1/down.
            val client = ApiErrorHandler("http://127.0.0.1:${http.address.port}/v1/", app.tokens, app.client.httpClient)
            assertEquals(503, (thrown { request(client, "down", mapper = {}) } as HttpCodeException).code)
            assertEquals("X_1", (thrown { request(client, "ok", mapper = {}) } as GenericApiException).code)
            assertTrue(thrown { request(client, "broken", mapper = {}) } is ParseException)
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            http.stop(0)
        }
    }
}
