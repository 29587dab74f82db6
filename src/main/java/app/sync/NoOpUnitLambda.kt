/*
 * A singleton no-argument function that performs no work when it is called.
 */
package app.sync

object NoOpUnitLambda : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
