package app.retry

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

fun <T : Any> retryFlow(
  scope: CoroutineScope,
  block: suspend () -> T,
): RetryFlow<T> {
  // Rendezvous channel: every send suspends until a collector receives it, and each result reaches
  // only one collector.
  val channel = Channel<Result<T>>()
  val mutex = Mutex()
  val job = Ref.ObjectRef<Job>()
  val created = Ref.BooleanRef()
  val flow = channel.receiveAsFlow()
  return object : RetryFlow<T>() {
    override fun emit(value: T) {
      scope.launch {
        // Stops any running block before the given value is sent.
        job.element?.cancel()
        mutex.withLock {
          created.element = true
          channel.send(Result.success(value))
        }
      }
    }

    override suspend fun collectSafely(collector: FlowCollector<T>) {
      if (!created.element && job.element?.isActive != true) {
        scope.launch {
          mutex.withLock {
            // Rechecked under the mutex so concurrent collectors start the block at most once.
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
        // Failures are dropped here; runAndReport already cleared created, so a later collection
        // reruns the block.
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
          // Restarts every time, unlike collectSafely, which skips the start when created is set.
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
  channel: Channel<Result<T>>,
) {
  runCatching { block() }.also {
    it.exceptionOrNull()?.let {
      if (scope.isActive) {
        created.element = false
        channel.send(Result.failure(it))
      }
    }
    if (it.isSuccess) {
      created.element = true
      channel.send(it)
    }
  }
}
