package app.retry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * [RetryPolicy] that keeps each accepted error as a pending request until a response
 * for it (or for all requests) is published.
 */
class ErrorHandler(internal val errorFilter: (Throwable) -> Boolean = { true }) : RetryPolicy {
    private val scope = CoroutineScope(Job() + Dispatchers.Default)
    private val requests = Channel<Event>(Channel.BUFFERED)
    private val pendingRequests = ConcurrentHashMap<String, ErrorEvent>()
    // Shared, so one response reaches every pending request it names.
    private val states = MutableSharedFlow<NamedValueBase>(extraBufferCapacity = 64)

    override suspend fun shouldRetry(throwable: Throwable) {
        // Rejected errors are rethrown at once and never become pending requests.
        if (!errorFilter(throwable)) throw throwable
        val eventId = UUID.randomUUID().toString()
        val event = ErrorEvent(eventId, throwable)
        // Registered before the request is sent, so an errorFlow collector that starts later
        // still sees it through the onStart replay.
        pendingRequests[event.eventId] = event
        GlobalScope.async(Dispatchers.Unconfined) {
            // a response without a name applies to every pending request
            val filtered = states.filter { it.name == null || it.name == eventId }
            filtered.onEach {
                // The entry leaves the pending map once a matching response arrives, before
                // first() hands that response to the caller.
                pendingRequests.remove(eventId)
            }.first()
        }.let { deferred ->
            try {
                requests.send(event)
                // a RetryException response rethrows its cause, any other response returns normally
                val result = deferred.await()
                if (result is RetryException) throw result.throwable
            } finally {
                deferred.cancel()
                pendingRequests.remove(eventId)
            }
        }
    }

    fun errorFlow(): Flow<ErrorEvent> {
        // Already pending events are replayed first, then new requests from the channel.
        return flow {
            val replayed = HashSet<String>()
            emitAll(requests.receiveAsFlow().filter { !(it is ErrorEvent && replayed.remove(it.eventId)) }.onStart {
                pendingRequests.values.forEach {
                    replayed.add(it.eventId)
                    emit(it)
                }
            }.filterIsInstance<ErrorEvent>())
        }
    }

    fun reset() {
        val signal = RetrySignal(null)
        // Sending from the handler's own scope lets reset return without suspending when the
        // states buffer is full.
        scope.launch {
            states.emit(signal)
        }
    }

    fun combine(other: RetryPolicy): InterceptorChain {
        // A set holds each handler at most once; any other policy type fails with AssertionError.
        return when (other) {
            is ErrorHandler -> InterceptorChain(setOf(this, other))
            is InterceptorChain -> InterceptorChain(setOf(this) + other.interceptors)
            else -> throw AssertionError()
        }
    }

    operator fun plus(other: RetryPolicy): InterceptorChain = combine(other)
}
