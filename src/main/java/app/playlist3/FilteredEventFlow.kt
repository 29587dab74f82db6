/*
 * Narrows a SyncEvent flow to UserLoaded events; each collect subscribes to upstream afresh
 * through a FilterCollector that forwards matching values.
 */
package app.playlist3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEventFlow(
    private val upstream: Flow<SyncEvent>,
) : Flow<SyncEvent> {
    override suspend fun collect(collector: FlowCollector<SyncEvent>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(private val collector: FlowCollector<SyncEvent>) :
        FlowCollector<SyncEvent> {
        override suspend fun emit(value: SyncEvent) {
            // Every other SyncEvent subtype is dropped without passing anything downstream.
            when (value) {
                is UserLoaded -> collector.emit(value)
                else -> Unit
            }
        }
    }
}
