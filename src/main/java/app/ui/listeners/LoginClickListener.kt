/*
 * Routes three unrelated clicks by mCode. Code 0 hides the countries overlay on account details,
 * code 1 logs an event and opens AuthActivity from the dashboard, and other codes hide the
 * keyboard and close the genre chooser. Each branch casts mRef to its own fragment type.
 */
package app.ui.listeners

import android.view.View
import app.base.BaseFragment
import android.content.Intent
import logging2.IntentUtils
import androidx.navigation.fragment.findNavController
import util.HelperUtils
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.update.choosegenres.ChooseGenresFragment

class LoginClickListener(val mRef: BaseFragment<*, *>, val mCode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mCode) {
            0 -> {
                (mRef as AccountDetailsFragment).countriesOverlayVisible = false
            }
            1 -> {
                (mRef as DashboardFragment).analytics.logEvent("Dashboard_Login", null)
                // The intent carries from_app set to true, added through
                // IntentUtils.fillIntentArguments.
                mRef.startActivity(Intent(mRef.requireContext(), AuthActivity::class.java).also { IntentUtils.fillIntentArguments(it, arrayOf("from_app" to true)) })
            }
            else -> {
                HelperUtils.hideKeyboard(mRef as ChooseGenresFragment, v)
                mRef.findNavController().navigateUp()
            }
        }
    }
}
