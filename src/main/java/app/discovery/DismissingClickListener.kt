package app.discovery

import android.view.View
import app.dialog.EmailValidationDialog

/*
* kind 0 runs the wrapped listener, any other kind dismisses the wrapped dialog and runs its action
* */
class DismissingClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            // Target must be a () -> Unit for kind 0 and an EmailValidationDialog otherwise; a
            // mismatch throws ClassCastException.
            0 -> (target as () -> Unit).invoke()
            else -> {
                val dialog = target as EmailValidationDialog
                // The dialog is closed before its action runs.
                dialog.dismiss()
                dialog.onPrimaryAction.invoke()
            }
        }
    }
}
