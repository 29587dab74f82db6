/*
 * Records one named analytics event through the fragment's screen tracker when invoked as a
 * no-argument callback.
 */
package app.sync

import app.playlist3.AnalyticsTracker
import com.renrerel.app.ui.sync.SyncPlaylistFragment

/**
 * Analytics logger for cancellation of Spotify integration install dialog.
 */
class SyncPlaylistCancelLogger(
    private val fragment: SyncPlaylistFragment
) : Function0<Unit> {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached, so this callback must run while
        // it is.
        fragment.screenTracker.logScreenEvent(
            fragment.requireActivity(),
            "InstallSpotifyDialog_Cancel"
        )
    }
}

/**
 * This adapter ignores the activity argument and forwards only the event name to logEvent.
 */
private fun AnalyticsTracker.ScreenTracker.logScreenEvent(activity: android.app.Activity, event: String) = logEvent(event)
