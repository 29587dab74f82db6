package app.dialog

/**
 * Shared do-nothing default used when callers omit onPositiveBtnClicked.
 */
object NoOpPositiveCallback : () -> Unit {
    override fun invoke() {
        // no-op — default for onPositiveBtnClicked
    }
}
