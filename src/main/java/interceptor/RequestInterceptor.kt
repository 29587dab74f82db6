package interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Passes every request on unchanged; the constructor arguments other than the context are not used. */
class RequestInterceptor(context: Context, s: Any? = null, b: Any? = null, registry: Any? = null, options: Any? = null, appVersion: Int = 0) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request reaches proceed unmodified.
        return chain.proceed(chain.request())
    }

}
