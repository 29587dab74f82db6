package app.ui.listeners

import app.navigation.navController
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment

/**
 * A function object, so up-navigation can be passed wherever a () -> Unit is expected.
 */
class NavigateUpAction(val fragment: AccountDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigateUp()
    }
}
