package app.dialog

/**
 * Shared do-nothing default used when callers omit onSecondaryPositiveBtnClicked.
 */
object NoOpSecondaryPositiveCallback : () -> Unit {
    override fun invoke() {
        // no-op — default for onSecondaryPositiveBtnClicked
    }
}
