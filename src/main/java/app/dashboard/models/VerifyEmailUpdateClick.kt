package app.dashboard.models

import app.playlist3.AnalyticsTracker
import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import i4.o_2
import k1.a_2
import navigation.NavHelper

class VerifyEmailUpdateClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        // The screen is recorded before navigation is attempted, so it is logged even if
        // navigating fails.
        AnalyticsTracker.ScreenTracker.setScreen(fragment.getAnalytics(),"VerifyEmailDialog_UpdateEmail")
        val directions=a_2(R.id.action_dashboard_to_update_email)
        NavHelper.navigate(o_2.b(fragment),directions)
    }
}
