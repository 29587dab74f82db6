/*
 * Adapts a plain Boolean callback to a FlowCollector, forwarding each value unchanged.
 */
package app.errors

class ConnectionCollector(private val collector: (Boolean) -> Unit) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector(value)
    }
}
