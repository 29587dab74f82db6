/*
 * Cancel action of the YouTube unlink dialog; it logs the event only.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

internal class YouTubeUnlinkCancelLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("YouTubeUnlinkDialog_Cancel")
    }
}
