package app.dialog

/**
 * Shared do-nothing default used when callers omit onNegativeBtnClicked.
 */
object NoOpNegativeCallback : () -> Unit {
    override fun invoke() {
        // no-op — default for onNegativeBtnClicked
    }
}
