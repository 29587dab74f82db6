package app.playlist3

import gd.d_2
import gd.e_2
import music.model.User

internal class MappedSessionFlow(
    private val upstream: d_2<SyncEvent>,
) : d_2<User> {
    override suspend fun a(collector: e_2<User>) {
        upstream.a(MappedCollector(collector))
    }

    class MappedCollector(private val collector: e_2<User>) :
        e_2<SyncEvent> {
        override suspend fun f(value: SyncEvent) {
            // The cast is unchecked, so upstream must emit only UserLoaded, e.g. via
            // FilteredEventFlow.
            collector.f((value as UserLoaded).user)
        }
    }
}
