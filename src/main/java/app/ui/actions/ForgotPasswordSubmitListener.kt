/*
 * For id 0, validates the typed email, clears the field error, hides the keyboard, asks the view
 * model to send a reset email, and logs the event. Invalid input shows an error on the field
 * instead. Any other id dismisses a general dialog and runs its secondary negative callback.
 */
package app.ui.actions

import android.view.View
import app.dialog.GeneralDialog
import com.muzal.app.R
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordFragment
import util.HelperUtils

class ForgotPasswordSubmitListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val fragment = target as ForgotPasswordFragment
                // Read before validation, so the same text that was checked is sent to
                // sendResetEmail.
                val email = fragment.binding.etEmail.text.toString()
                if (fragment.binding.etEmail.validate()) {
                    fragment.binding.textInputLayoutEmail.isErrorEnabled = false
                    HelperUtils.hideKeyboard(fragment, v)
                    fragment.viewModel.sendResetEmail(email)
                    fragment.screenTracker.logEvent("ForgotPassword_Reset", null)
                } else {
                    fragment.binding.textInputLayoutEmail.error =
                        fragment.getString(R.string.register_email_invalid_error)
                }
            }

            else -> {
                val dialog = target as GeneralDialog
                dialog.dismiss()
                dialog.onSecondaryNegativeBtnClicked()
            }
        }
    }
}
