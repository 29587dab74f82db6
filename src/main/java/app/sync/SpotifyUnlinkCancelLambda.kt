/*
 * Cancel action of the Spotify unlink dialog; it logs the event only.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

internal class SpotifyUnlinkCancelLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("SpotifyUnlinkDialog_Cancel")
    }
}
