/*
 * Logs that the Spotify install dialog was cancelled, as a no-argument function.
 */
package app.ui.genres

class SpotifyInstallCancelAction(val fragment: app.playlist.BasePlaylistHostFragment<*>) : () -> Unit {

    override fun invoke() {
        this.fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
    }
}
