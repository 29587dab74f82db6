/*
 * Function object that logs the close event on the fragment's analytics tracker when invoked.
 */
package app.playlist

import com.renrerel.app.ui.playlists.PlaylistsFragment

class PlaylistsFragmentCloseAction(val fragment: PlaylistsFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsTracker().logEvent("MaxPlaylistsDialog_Close")
    }
}
