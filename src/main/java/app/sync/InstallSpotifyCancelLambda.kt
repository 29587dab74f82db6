/*
 * Cancel action of the Spotify install dialog; it only logs a cancel event and does nothing else.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

// Spotify install dialog
internal class InstallSpotifyCancelLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
    }
    }
