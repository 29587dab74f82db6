/*
 * Keep choice of the YouTube unlink dialog: it logs the event, then disconnects YouTube with
 * removePlaylists set to false, so playlists stay.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

// YouTube unlink dialog
internal class YouTubeUnlinkKeepLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("YouTubeUnlinkDialog_Keep")
        SyncPlatformsFragment.viewModelOf(this.fragment).disconnect(removePlaylists = false, "youtube")
    }
}
