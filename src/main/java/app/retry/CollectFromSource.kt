/*
 * Builds a flow that emits every item of source inside a retry block governed by policy.
 */
package app.retry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.collectFromSource(policy: RetryPolicy, source: Flow<T>) = flow {
    retry(policy) {
        emitAll(source)
    }
}
