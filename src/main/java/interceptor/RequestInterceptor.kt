package interceptor

import android.content.Context
import http.RealInterceptorChain
import okhttp.Interceptor
import okhttp.Response

/** Passes every request on unchanged; the constructor arguments other than the context are not used. */
class RequestInterceptor(context: Context, s: Any?, b: Any?, registry: Any?, options: Any?, appVersion: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throws ClassCastException unless the chain is a RealInterceptorChain; the request
        // reaches proceed unmodified.
        return (chain as RealInterceptorChain).proceed(chain.request)
    }

}
