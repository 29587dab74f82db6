/*
 * Another stateless singleton Unit callback whose invoke has an empty body.
 */
package app.sync

object NoOpUnitCallback : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
