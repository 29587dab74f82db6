/*
 * Function object that navigates up from the given set-password fragment when it is invoked with
 * no arguments.
 */
package app.ui.handlers

import com.renrerel.app.ui.account.changepassword.SetPasswordFragment
import androidx.navigation.fragment.NavHostFragment

class SetPasswordNavigateAction(val fragment: SetPasswordFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
