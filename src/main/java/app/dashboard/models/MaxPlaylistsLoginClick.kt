/*
 * A click callback that records a login event and then launches the authentication activity from
 * the dashboard fragment.
 */
package app.dashboard.models

import android.content.Intent
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.dashboard.DashboardFragment
import logging2.IntentUtils

class MaxPlaylistsLoginClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        fragment.screenTracker.logEvent("MaxPlaylistsDialog_Login")
        // requireContext throws if the fragment is not attached, so this must run while it is
        // attached.
        val intent=Intent(fragment.requireContext(),AuthActivity::class.java)
        // Passes from_app set to true into the intent through the helper before launching.
        IntentUtils.fillIntentArguments(intent,arrayOf("from_app" to true))
        fragment.startActivity(intent)
    }
}
