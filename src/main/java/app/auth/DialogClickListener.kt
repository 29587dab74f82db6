/*
 * Routes one click to one of two screens by index: index 0 treats target as a LoginFragment, hides
 * the keyboard and navigates up, and any other index treats target as an EmailValidationDialog and
 * dismisses it.
 */
package app.auth

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.dialog.EmailValidationDialog
import com.renrerel.app.ui.auth.login.LoginFragment
import util.HelperUtils

// Shared click handler; index selects which screen's button it serves.
public class DialogClickListener(public val target: Any, public val index: Int) :
        View.OnClickListener {
    public override fun onClick(v: View) {
        when (index) {
            0 -> {
                // The index and the target must be paired correctly, because a target of the wrong
                // type makes this cast throw ClassCastException.
                val _f = target as LoginFragment
                HelperUtils.hideKeyboard(_f, v)
                NavHostFragment.findNavController(_f).navigateUp()
            }
            else -> {
                val _f = target as EmailValidationDialog
                _f.dismiss()
            }
        }
    }
}
