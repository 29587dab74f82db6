package app.retry

import kotlinx.coroutines.flow.AbstractFlow

/**
 * The internal constructor means only this module can subclass it.
 */
abstract class RetryFlow<T : Any> internal constructor() : AbstractFlow<T>() {
  abstract fun emit(value: T)

  abstract fun cancel()
}
