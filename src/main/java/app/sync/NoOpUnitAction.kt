/*
 * Provides a shared singleton callback that does nothing when it is invoked.
 */
package app.sync

object NoOpUnitAction : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
