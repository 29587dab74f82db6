/*
 * Exposes navigating up from the account details screen as a plain () -> Unit callback.
 */
package app.ui.listeners

import androidx.navigation.fragment.findNavController
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment

class NavigateUpAction(val fragment: AccountDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
