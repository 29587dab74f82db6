/*
 * Turns a SyncEvent flow into a flow of User; each collect wraps the downstream collector in a
 * MappedCollector that takes the user from each event.
 */
package app.playlist3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import music.model.User

internal class MappedSessionFlow(
    private val upstream: Flow<SyncEvent>,
) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(MappedCollector(collector))
    }

    class MappedCollector(private val collector: FlowCollector<User>) :
        FlowCollector<SyncEvent> {
        override suspend fun emit(value: SyncEvent) {
            // Precondition: upstream carries only UserLoaded, such as FilteredEventFlow output;
            // any other event throws ClassCastException and ends the collect.
            collector.emit((value as UserLoaded).user)
        }
    }
}
