/*
 * Callback object whose invocation does nothing, for any () -> Unit parameter.
 */
package app.dialog

object NoOpCallbackB : () -> Unit {
    override fun invoke() = Unit
}
