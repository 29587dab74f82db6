/*
 * Cancellation handler that cancels the paired OkHttp call once its coroutine continuation has
 * been cancelled.
 */
package app.http

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call

class CancelHandler(
  val continuation: CancellableContinuation<*>,
  val call: Call
) : (Throwable?) -> Unit {
  override fun invoke(throwable: Throwable?) {
    // Only a cancelled continuation leads to cancelling the call.
    if (continuation.isCancelled) {
      try {
        call.cancel()
      } catch (th: Throwable) {
        // failures while cancelling the call are ignored
      }
    }
  }
}
