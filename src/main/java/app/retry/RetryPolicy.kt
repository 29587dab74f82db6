package app.retry

/**
 * throw an exception stop retry.
 */
interface RetryPolicy {

  /**
   * Returning normally means retry the block; throwing ends retry with that exception.
   */
  suspend fun shouldRetry(cause: Throwable)
}
