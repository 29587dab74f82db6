/*
 * Click callback that only logs a close event for the max-playlists dialog.
 */
package app.playlists.nav

import app.playlist3.AnalyticsTracker
import com.renrerel.app.ui.playlists.update.UpdatePlaylistFragment

class MaxPlaylistsCloseLambda(
    val fragment: UpdatePlaylistFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.analytics.logEvent("MaxPlaylistsDialog_Close", null)
    }

}
