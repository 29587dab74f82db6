/*
 * When invoked, records the analytics event and starts the resend-activation coroutine through the
 * view model's launchWithFlag.
 */
package menu

import com.renrerel.app.ui.menu.MenuFragment

internal class ResendEmailLambda(
    private val safe: MenuFragment,
) : () -> Unit {

    override fun invoke() {
        safe.analytics.logEvent("VerifyEmailDialog_ResendEmail")
        val viewModel = safe.viewModel
        viewModel.launchWithFlag(block = RefreshUserCoroutine(viewModel))
    }

}
