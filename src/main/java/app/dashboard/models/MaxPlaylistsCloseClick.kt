/*
 * A click callback that only records a named close event through the fragment's screen tracker.
 */
package app.dashboard.models

import com.renrerel.app.ui.dashboard.DashboardFragment

class MaxPlaylistsCloseClick(val fragment:DashboardFragment):()->Unit{
    override fun invoke(){
        fragment.screenTracker.logEvent("MaxPlaylistsDialog_Close")
    }
}
