/*
 * Handles two clicks by id. Id 0 hides the keyboard and pops the forgot-password fragment off the
 * navigation stack. Any other id dismisses a general dialog and then runs its positive callback.
 * target must match the branch's type, or the cast throws.
 */
package app.ui.actions

import android.view.View
import app.dialog.GeneralDialog
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordFragment
import androidx.navigation.fragment.NavHostFragment
import util.HelperUtils

class ForgotPasswordClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val fragment = target as ForgotPasswordFragment
                HelperUtils.hideKeyboard(fragment, v)
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            else -> {
                val dialog = target as GeneralDialog
                dialog.dismiss()
                dialog.onPositiveBtnClicked()
            }
        }
    }
}
