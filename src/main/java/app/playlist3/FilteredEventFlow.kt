package app.playlist3

import gd.d_2
import gd.e_2

internal class FilteredEventFlow(
    private val upstream: d_2<SyncEvent>,
) : d_2<SyncEvent> {
    override suspend fun a(collector: e_2<SyncEvent>) {
        upstream.a(FilterCollector(collector))
    }

    class FilterCollector(private val collector: e_2<SyncEvent>) :
        e_2<SyncEvent> {
        /**
         * Only UserLoaded reaches the collector; every other SyncEvent is silently dropped.
         */
        override suspend fun f(value: SyncEvent) {
            when (value) {
                is UserLoaded -> collector.f(value)
            }
        }
    }
}
