/*
 * Function object that navigates up from the given change-password fragment when it is invoked
 * with no arguments.
 */
package app.ui.handlers

import com.renrerel.app.ui.account.changepassword.ChangePasswordFragment
import androidx.navigation.fragment.NavHostFragment

class NavigateUpAction(val fragment: ChangePasswordFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
