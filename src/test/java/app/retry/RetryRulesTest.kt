/*
 * Pins down the retry helper and ErrorHandler policies. An error the policy's predicate rejects is
 * rethrown unchanged. An accepted error is published on the policy's errorFlow, and the call waits
 * until reset() runs it again. Handlers combine with + into a chain, where the first handler whose
 * predicate accepts the error takes it. Calls run as async children of runBlocking, with yield and
 * withTimeout used for waiting.
 */
package app.retry

import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class RetryRulesTest {

    @Test
    fun rejectedErrorsAreRethrownAtOnce() = runBlocking {
        val policy = ErrorHandler { it is IOException }
        val error = IllegalStateException("no")
        val caught = runCatching { retry(policy) { throw error } }.exceptionOrNull()
        assertSame(error, caught)
    }

    @Test
    fun parkedCallsRerunOnResetAllAtOnce() = runBlocking {
        val policy = ErrorHandler { it is IOException }
        var attempts = 0
        val calls = (1..2).map {
            async {
                retry(policy) {
                    // The shared counter makes the first two attempts, one per call, fail, and
                    // every later attempt succeed.
                    attempts++
                    if (attempts <= 2) throw ConnectException("offline")
                    "ok"
                }
            }
        }
        val event = withTimeout(5000) { policy.errorFlow().first() }
        assertTrue(event.throwable is ConnectException)
        // Both calls must have failed once and be parked before reset, so neither has completed
        // yet.
        while (attempts < 2) yield()
        assertFalse(calls.any { it.isCompleted })
        policy.reset()
        assertEquals(listOf("ok", "ok"), withTimeout(5000) { calls.map { it.await() } })
        // Two failed attempts plus one rerun for each call makes 4, which shows that a single
        // reset reran both parked calls.
        assertEquals(4, attempts)
    }

    @Test
    fun chainHandsAnErrorToTheFirstMatchingHandler() = runBlocking {
        val network = ErrorHandler { it is IOException }
        val other = ErrorHandler { it is IllegalArgumentException }
        val chain = network + other
        var attempts = 0
        val call = async {
            retry(chain) {
                // Only the first attempt throws; the rerun returns attempts, which is already
                // incremented to 2.
                if (attempts++ == 0) throw IllegalArgumentException("once")
                attempts
            }
        }
        withTimeout(5000) { other.errorFlow().first() }
        other.reset()
        assertEquals(2, withTimeout(5000) { call.await() })
        val unmatched = UnsupportedOperationException()
        // An error that no handler in the chain accepts is rethrown at once, as the same instance.
        assertSame(unmatched, runCatching { retry(chain) { throw unmatched } }.exceptionOrNull())
    }

    @Test
    fun aCallCancelledWhileWaitingIsNotReplayedToLaterCollectors() = runBlocking {
        val policy = ErrorHandler { it is IOException }
        val call = async { retry(policy) { throw ConnectException("offline") } }
        withTimeout(5000) { policy.errorFlow().first() }
        call.cancelAndJoin()
        // Once the waiting call is cancelled, a new collector receives nothing within 500 ms.
        assertNull(withTimeoutOrNull(500) { policy.errorFlow().first() })
    }
}
