/*
 * Wraps a suspending block in a RetryFlow that publishes to a shared flow replaying the last
 * result. The first collection launches the block, emit publishes a value directly and cancel
 * relaunches the block, all serialised by a mutex. The job and created refs track the running job
 * and whether a value exists.
 */
package app.retry

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

fun <T : Any> retryFlow(
  scope: CoroutineScope,
  block: suspend () -> T,
): RetryFlow<T> {
  // Shared with a replay of one: every collector gets the latest result, also one that starts later.
  val channel = MutableSharedFlow<Result<T>>(replay = 1)
  val mutex = Mutex()
  val job = Ref.ObjectRef<Job>()
  // True once a value was produced; cleared when the block fails, so the next collection runs it
  // again.
  val created = Ref.BooleanRef()
  val flow = channel
  return object : RetryFlow<T>() {
    /**
     * A failure in the replay cache yields null here, not an exception.
     */
    override val latest: T? get() = channel.replayCache.lastOrNull()?.getOrNull()

    override fun emit(value: T) {
      scope.launch {
        job.element?.cancel()
        mutex.withLock {
          created.element = true
          channel.emit(Result.success(value))
        }
      }
    }

    override suspend fun collectSafely(collector: FlowCollector<T>) {
      if (!created.element && job.element?.isActive != true) {
        scope.launch {
          mutex.withLock {
            // Checked again under the mutex because two collectors may both pass the unlocked
            // check.
            if (!created.element && job.element?.isActive != true) {
              job.element = launch {
                runAndReport(
                  block,
                  scope,
                  created,
                  channel,
                )
              }
            }
          }
        }
      }
      flow.collect {
        // Failure results are dropped, so collectors never receive the block's exceptions.
        if (it.isSuccess) {
          collector.emit(it.getOrThrow())
        }
      }
    }

    // Cancels the running block and starts it again.
    override fun cancel() {
      scope.launch {
        job.element?.cancel()
        mutex.withLock {
          job.element = launch {
            runAndReport(
              block,
              scope,
              created,
              channel,
            )
          }
        }
      }
    }
  }
}

suspend fun <T : Any> runAndReport(
  block: suspend () -> T,
  scope: CoroutineScope,
  created: Ref.BooleanRef,
  channel: MutableSharedFlow<Result<T>>,
) {
  runCatching { block() }.also {
    it.exceptionOrNull()?.let {
      // Rethrown so cancel and scope shutdown stop the run without publishing a failure.
      if (it is CancellationException) throw it
      if (scope.isActive) {
        created.element = false
        channel.emit(Result.failure(it))
      }
    }
    if (it.isSuccess) {
      created.element = true
      channel.emit(it)
    }
  }
}
