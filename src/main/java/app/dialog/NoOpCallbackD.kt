/*
 * Callback object whose invocation does nothing, for any () -> Unit parameter.
 */
package app.dialog

object NoOpCallbackD : () -> Unit {
    override fun invoke() = Unit
}
