/*
 * Turns a stream of SyncEvent values into a Boolean stream that says whether each event is not
 * LoggedOutState. A value is passed on only when it differs from the one emitted just before it.
 */
package app.playlist3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedFlow(private val upstream: Flow<SyncEvent>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SyncEvent> {
        private var last: Boolean? = null

        override suspend fun emit(value: SyncEvent) {
            // Maps each event to whether it is not LoggedOutState; repeated values are
            // dropped.
            val mapped = value != LoggedOutState
            // last starts as null, so the first event is always emitted.
            if (mapped == last) return
            last = mapped
            collector.emit(mapped)
        }
    }
}
