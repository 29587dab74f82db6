package app.retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * A value loaded once in [scope] and shared by every caller; a load that fails is started again by
 * the next caller. [withInterceptor] loads it under a retry policy.
 */
class SharedSource<T>(private val scope: CoroutineScope, private val block: suspend () -> T) {
  @Volatile
  private var loading: Deferred<T>? = null

  fun withInterceptor(policy: RetryPolicy): SharedSource<T> = SharedSource(scope) { retry(policy, block) }

  suspend fun awaitValue(): T {
    val current = synchronized(this) {
      loading?.takeUnless { it.isCompleted && it.getCompletionExceptionOrNull() != null }
        ?: scope.async(start = CoroutineStart.LAZY) { block() }.also { loading = it }
    }
    return current.await()
  }

  suspend operator fun invoke(): T = awaitValue()
}

fun <T> sharedSource(scope: CoroutineScope, block: suspend () -> T): SharedSource<T> = SharedSource(scope, block)
