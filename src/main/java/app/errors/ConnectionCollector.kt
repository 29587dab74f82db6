package app.errors

/**
 * Forwards each connection state to collector in the order it arrives.
 */
class ConnectionCollector(private val collector: (Boolean) -> Unit) : gd.e_2<Boolean> {
    override suspend fun f(value: Boolean) {
        collector(value)
    }
}
