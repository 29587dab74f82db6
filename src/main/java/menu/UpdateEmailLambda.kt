/*
 * When invoked, records the update-email analytics event, then moves from the menu screen to the
 * email update destination through its nav controller.
 */
package menu

import com.renrerel.app.ui.menu.MenuFragment
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateSafe

internal class UpdateEmailLambda(
    private val safe: MenuFragment,
) : () -> Unit {

    override fun invoke() {
        safe.analytics.logEvent("VerifyEmailDialog_UpdateEmail")
        val directions = MenuFragmentDirections.actionMenuToUpdateEmail()
        NavHostFragment.findNavController(safe).navigateSafe(directions)
    }

}
