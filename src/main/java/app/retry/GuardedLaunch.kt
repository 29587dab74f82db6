package app.retry

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Starts [action] in this scope unless [done] is set or the job in [jobRef] is still active.
 */
internal suspend fun CoroutineScope.guardedLaunch(
    mutex: Mutex,
    done: Ref.BooleanRef,
    jobRef: Ref.ObjectRef<Job?>,
    action: suspend () -> Any,
    scope: CoroutineScope,
    result: MutableSharedFlow<Result<Any>>,
) {
    mutex.withLock {
        if (!done.element && jobRef.element.let { it == null || !it.isActive }) {
            jobRef.element = launch {
                runAndReport(action, scope, done, result)
            }
        }
    }
}
