/*
 * Returns a flag value from FlagSupplier through get() and provides a helper that runs an
 * undelivered-element handler, folding any failure into one UndeliveredElementException.
 */
package app.ui

import app.ads.AdsComponent
import app.ads.AdsSupplier
import app.config.ConfigRegistry
import app.config.ValueSupplier
import app.flags.FlagSupplier
import kotlinx.coroutines.internal.UndeliveredElementException

class UndeliveredElements : AdsSupplier, ValueSupplier {
    override fun get(): Any? {
        val defaults = ConfigRegistry.current
        return FlagSupplier.instance.get().value()
    }

    companion object {
        @JvmField
        val undeliveredLock = AdsComponent()

        @JvmField
        val primaryInstance = UndeliveredElements()

        @JvmField
        val secondaryInstance = UndeliveredElements()

        @JvmStatic
        fun invokeHandler(
            handler: (Any?) -> Unit,
            element: Any?,
            exception: UndeliveredElementException? = null,
        ): UndeliveredElementException? =
            try {
                handler(element)
                exception
            } catch (exception1: Throwable) {
                // A new exception is made when none exists or when the throwable is already the
                // current exception's cause; other failures are added as suppressed to the
                // existing one, which is returned.
                if (exception == null || exception.cause == exception1) {
                    UndeliveredElementException("Exception in undelivered element handler for $element", exception1)
                } else {
                    exception.addSuppressed(exception1)
                    exception
                }
            }
    }
}
