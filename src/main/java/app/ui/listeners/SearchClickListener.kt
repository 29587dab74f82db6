/*
 * Dispatches clicks by mCode. Code 0 clears the email field on account details, code 1 logs a
 * search event and opens the playlists screen from the dashboard, and other codes clear the genre
 * chooser's search field. Each branch casts mRef, so the code must match the fragment.
 */
package app.ui.listeners

import android.view.View
import app.base.BaseFragment
import app.dashboard.models.DashboardDirections
import navigation.navigateSafe
import androidx.navigation.fragment.findNavController
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.update.choosegenres.ChooseGenresFragment

class SearchClickListener(val mRef: BaseFragment<*, *>, val mCode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mCode) {
            0 -> {
                (mRef as AccountDetailsFragment).binding.emailInput.setText("")
            }
            1 -> {
                (mRef as DashboardFragment).analytics.logEvent("Dashboard_Search", null)
                // The direction is built with true as its only argument and goes through
                // navigateSafe rather than a plain navigate call.
                val direction = DashboardDirections.actionDashboardToPlaylists(true)
                mRef.findNavController().navigateSafe(direction)
            }
            else -> {
                (mRef as ChooseGenresFragment).binding.appBar.searchInput.setText("")
            }
        }
    }
}
