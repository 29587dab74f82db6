/*
 * Delete choice of the Spotify unlink dialog: it logs the event, then disconnects Spotify with
 * removePlaylists set to true.
 */
package app.sync

import com.renrerel.app.ui.sync.SyncPlatformsFragment

internal class SpotifyUnlinkDeleteLambda(private val fragment: SyncPlatformsFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("SpotifyUnlinkDialog_Delete")
        SyncPlatformsFragment.viewModelOf(this.fragment).disconnect(removePlaylists = true, "spotify")
    }
    }
