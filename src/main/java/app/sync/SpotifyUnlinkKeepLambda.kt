/*
 * Keep choice of the Spotify unlink dialog: it logs the event, then disconnects Spotify with
 * removePlaylists set to false, so playlists stay.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

// spotify unlink dialog
internal class SpotifyUnlinkKeepLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("SpotifyUnlinkDialog_Keep")
        SyncPlatformsFragment.viewModelOf(this.fragment).disconnect(removePlaylists = false, "spotify")
    }
}
