package app.ui.handlers

import com.renrerel.app.ui.account.changepassword.ChangePasswordFragment
import navigation.NavigationHelper

/**
 * Navigate-up as a () -> Unit callback for code that takes a function.
 */
class NavigateUpAction(val fragment: ChangePasswordFragment) : () -> Unit {
    override fun invoke() {
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
