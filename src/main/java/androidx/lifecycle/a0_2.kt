package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs [block] on a dispatcher that only runs it while [lifecycle] is at least in the [minState] state.
 */
class a0_2(private val lifecycle: Lifecycle, private val minState: Lifecycle.State, private val block: suspend (CoroutineScope) -> Any?) {

    suspend fun run(scope: CoroutineScope): Any? {
        // Throws when the scope has no Job. The controller is handed this job.
        val job = scope.coroutineContext[Job.Key] ?: error("when[State] methods should have a parent job")

        // Each run gets its own dispatcher and controller.
        val context = PausingDispatcher()
        val watcher = LifecycleController(lifecycle, minState, context.dispatchQueue, job)
        try {
            return withContext(context, block)
        } finally {
            // Detach the controller also when the block fails.
            watcher.finish()
        }
    }
}
