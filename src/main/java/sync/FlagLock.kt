package sync

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-way flag: once [block] is called, [isBlocked] stays true.
 */
class FlagLock {
    private val blocked = AtomicBoolean(false)

    val isBlocked: Boolean get() = blocked.get()

    fun block() = blocked.set(true)
}
