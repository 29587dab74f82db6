/*
 * Logs each HTTP request's method and URL to Crashlytics before sending it, then logs the same
 * line with the response status code, so crash reports show recent network calls.
 */
package app.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response

class CrashlyticsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestMethod = originalRequest.method
        val requestUrl = originalRequest.url
        FirebaseCrashlytics.getInstance().log("$requestMethod $requestUrl")

        // Failures in proceed propagate without the second log line, so only the request line is
        // recorded.
        val response = chain.proceed(originalRequest)
        val responseCode = response.code
        FirebaseCrashlytics.getInstance().log("$requestMethod $requestUrl - Status Code: $responseCode")

        return response
    }
}
