package app.ui.handlers

import com.renrerel.app.ui.account.changepassword.SetPasswordFragment
import navigation.NavigationHelper

/**
 * Navigate-up for SetPasswordFragment, as a () -> Unit callback.
 */
class SetPasswordNavigateAction(val fragment: SetPasswordFragment) : () -> Unit {
    override fun invoke() {
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
