package app.retry

import kotlinx.coroutines.flow.AbstractFlow

/**
 * The internal constructor means only this module can subclass it.
 */
abstract class RetryFlow<T : Any> internal constructor() : AbstractFlow<T>() {
  abstract fun emit(value: T)

  abstract fun cancel()

  /** The latest value, or null before the first one. */
  protected abstract val latest: T?

  /** The latest value; setting it emits the new value. */
  var value: T?
    get() = latest
    set(newValue) {
      if (newValue != null) emit(newValue)
    }

  fun update(newValue: T) = emit(newValue)

  /** Runs the block again. */
  fun refresh() = cancel()
}
