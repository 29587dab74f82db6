package app.dialog

/**
 * Shared do-nothing default used when callers omit onSecondaryNegativeBtnClicked.
 */
object NoOpSecondaryNegativeCallback : () -> Unit {
    override fun invoke() {
        // no-op — default for onSecondaryNegativeBtnClicked
    }
}
