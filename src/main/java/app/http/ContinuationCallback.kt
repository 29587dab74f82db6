/*
 * Bridges OkHttp's asynchronous callback to a suspended coroutine, resuming it with the response
 * or the I/O error.
 */
package app.http

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(val continuation: CancellableContinuation<Response>) : Callback {
  override fun onResponse(call: Call, response: Response) {
    continuation.resume(response)
  }

  override fun onFailure(call: Call, e: IOException) {
    // A continuation that was already cancelled is not resumed with the failure.
    if (!continuation.isCancelled) {
      continuation.resumeWithException(e)
    }
  }

}
