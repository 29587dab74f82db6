/*
 * A click callback that records the resend choice and then asks the view model to send the
 * activation email again.
 */
package app.dashboard.models

import com.renrerel.app.ui.dashboard.DashboardFragment

class VerifyEmailResendClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        fragment.screenTracker.logEvent("VerifyEmailDialog_ResendEmail")
        fragment.viewModel.resendActivationEmail()
    }
}
