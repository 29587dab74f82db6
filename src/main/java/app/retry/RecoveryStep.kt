/*
 * Emits one value per collection: the result of awaiting whatever deferred the shared ref
 * currently holds.
 */
package app.retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class RecoveryStep(
    val stepRef: Ref.ObjectRef<Deferred<Any?>>,
    val scope: CoroutineScope,
    val block: suspend () -> Any?
) : BaseTask<Any?>() {
    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        // A failed await throws to the collector, so nothing is emitted.
        val result = stepRef.element.await()
        collector.emit(result)
    }
}
