package app.dashboard.models

import app.playlist3.AnalyticsTracker
import com.renrerel.app.ui.dashboard.DashboardFragment

class MaxPlaylistsCloseClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        // Closing only records analytics; this handler does nothing else.
        AnalyticsTracker.ScreenTracker.setScreen(fragment.getAnalytics(),"MaxPlaylistsDialog_Close")
    }
}
