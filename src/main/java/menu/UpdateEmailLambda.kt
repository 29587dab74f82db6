package menu

import com.renrerel.app.ui.menu.MenuFragment
import i4.o_2
import navigation.navigateSafe

/**
 * Dialog action that logs the choice, then opens the email update screen.
 */
internal class UpdateEmailLambda(
    private val safe: MenuFragment,
) : () -> Unit {

    override fun invoke() {
        safe.tracker.logEvent("VerifyEmailDialog_UpdateEmail")
        val directions = MenuFragmentDirections.actionMenuToUpdateEmail()
        o_2.b(safe).navigateSafe(directions)
    }

}
