package app.dashboard.models

import app.playlist3.AnalyticsTracker
import com.renrerel.app.ui.dashboard.DashboardFragment

class VerifyEmailResendClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        AnalyticsTracker.ScreenTracker.setScreen(fragment.getAnalytics(),"VerifyEmailDialog_ResendEmail")
        // Tracking happens before the resend is launched, whatever the resend's outcome.
        val vm=fragment.getViewModel()
        vm.launchWithFlag(block = EmailResendBlock(vm, null))
    }
}
