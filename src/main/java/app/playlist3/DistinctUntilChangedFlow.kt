package app.playlist3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedFlow(private val upstream: Flow<SyncEvent>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SyncEvent> {
        override suspend fun emit(value: SyncEvent) {
            // Maps each event to whether it is not LoggedOutState; repeated values still pass
            // through.
            collector.emit(value != LoggedOutState)
        }
    }
}
