/*
 * Acts as an HttpClient for the app's API that attaches the user's bearer token to outgoing
 * requests and turns error payloads in parsed JSON responses into typed exceptions. buildRequest
 * reads the token from TokenStore on every call, so a changed token applies to the next request.
 * onParsed returns normally only when the body has no error.code; otherwise it always throws.
 */
package app.api.errors

import com.renrerel.app.api.GenericApiException
import com.renrerel.app.api.InvalidTokenException
import com.renrerel.app.api.LikeLimitExceededException
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.SpotifyTokenExpiredException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.api.YouTubeSongPositionUpdateException
import com.renrerel.app.api.YouTubeTokenExpiredException
import app.http.HttpClient
import app.playlist3.TokenStore
import json.tree.Node
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

public class ApiErrorHandler constructor(baseUrl: String,

    val userTokenProvider: TokenStore,

    okHttpClient : OkHttpClient) : HttpClient(baseUrl, okHttpClient) {

    // Adds the bearer token unless the request already carries an Authorization header.
    override fun buildRequest(builder: Request.Builder): Request {

        // builder.build() is called here only to inspect existing headers. An Authorization header
        // set by the caller wins, and a null or empty token sends the request without one.
        if (!userTokenProvider.getToken().isNullOrEmpty() &&
                builder.build().header("Authorization").isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer " + userTokenProvider.getToken())
        }
        return builder.build()
    }

    // Maps the error code of an API response to the matching exception.
    override fun onParsed(response : Response, json : Node) {
        val errorCode = json.member("error").member("code").asRawString()

        // A missing code means no error, so the response passes through untouched.
        errorCode?: return

        val errorMessage = json.member("error").member("message").asRawString()

        // Codes not listed here still throw, as GenericApiException carrying the raw code and
        // message.
        throw when (errorCode) {
            "ERROR_YOUTUBE_SONG_POSITION_UPDATE" -> YouTubeSongPositionUpdateException(errorMessage)
            "ERROR_SPOTIFY_TOKEN_EXPIRED" -> SpotifyTokenExpiredException(errorMessage)
            "ERROR_YOUTUBE_QUOTA_EXCEEDED" -> YouTubeQuotaException(errorMessage)
            "INVALID_TOKEN" -> InvalidTokenException(errorMessage)
            "ERROR_SPOTIFY_QUOTA_EXCEEDED" -> SpotifyQuotaException(errorMessage)
            "ERROR_YOUTUBE_MISSING_CHANNEL" -> YouTubeChannelException(errorMessage)
            "ERROR_YOUTUBE_TOKEN_EXPIRED" -> YouTubeTokenExpiredException(errorMessage)
            "ERROR_LIKE_LIMIT_EXCEEDED" ->
                LikeLimitExceededException(
                    errorMessage,
                    json.member("error").member("data").let {
                        // daily_budget and next_refresh_in come from error.data, beside the code
                        // and message.
                        LikeLimitErrorData(
                            dailyBudget = it.member("daily_budget").asInt(),
                            nextRefreshIn = it.member("next_refresh_in").asString()
                        )
                    }
                )
            else -> GenericApiException(errorCode, errorMessage)
        }
    }
}
