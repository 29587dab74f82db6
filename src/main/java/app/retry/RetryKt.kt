/*
 * Runs a block until it returns, letting a RetryPolicy decide after each failure; the policy stops
 * retrying by throwing.
 */
package app.retry

import java.util.concurrent.CancellationException

@JvmName("retryWith")
suspend fun <T> RetryPolicy.retry(block: suspend () -> T): T = retry(this, block)

suspend fun <T> retry(
  policy: RetryPolicy,
  block: suspend () -> T,
): T {
  while (true) {
    try {
      return block()
    } catch (e: CancellationException) {
      throw e
    } catch (exception: Throwable) {
      // A normal return from the policy loops to another attempt.
      policy.shouldRetry(exception)
    }
  }
}
