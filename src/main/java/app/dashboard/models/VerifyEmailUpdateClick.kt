/*
 * A click callback that records an event and then navigates from the dashboard to the email update
 * destination without arguments.
 */
package app.dashboard.models

import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ActionOnlyNavDirections
import navigation.NavHelper

class VerifyEmailUpdateClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        fragment.screenTracker.logEvent("VerifyEmailDialog_UpdateEmail")
        val directions=ActionOnlyNavDirections(R.id.action_dashboard_to_update_email)
        // Navigation goes through NavHelper using the controller found from the fragment's
        // enclosing NavHostFragment.
        NavHelper.navigate(NavHostFragment.findNavController(fragment),directions)
    }
}
