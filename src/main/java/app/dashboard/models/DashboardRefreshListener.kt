/*
 * Links the swipe-to-refresh gesture to the fragment's view model by calling refreshApp on every
 * pull.
 */
package app.dashboard.models

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renrerel.app.ui.dashboard.DashboardFragment

class DashboardRefreshListener(val fragment:DashboardFragment):SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh(){
        fragment.viewModel.refreshApp()
    }
}
