/*
 * Delete choice of the YouTube unlink dialog: it logs the event, then disconnects YouTube with
 * removePlaylists set to true.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

internal class YouTubeUnlinkDeleteLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("YouTubeUnlinkDialog_Delete")
        SyncPlatformsFragment.viewModelOf(this.fragment).disconnect(removePlaylists = true, "youtube")
    }
}
