package app.retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

object CoroutineRecovery {
    // Starts lazily; on failure the ref gets a fresh deferred so the next await runs the block again
    @JvmStatic
    fun <T> runRecoverable(
        scope: CoroutineScope,
        block: suspend () -> T,
        ref: Ref.ObjectRef<Deferred<T>>
    ): Deferred<T> = scope.async(start = CoroutineStart.LAZY) {
        try {
            block()
        } catch (e: Throwable) {
            // Lazy start keeps this recursion idle until the new deferred is awaited; current
            // awaiters still get e.
            ref.element = runRecoverable(scope, block, ref)
            throw e
        }
    }
}
