package tzdb

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Set once the time-zone rules provider has been installed in this process.
 */
object InitOnce {
    @JvmField
    val initialized = AtomicBoolean(false)
}
