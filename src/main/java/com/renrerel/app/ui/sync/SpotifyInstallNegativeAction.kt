package com.renrerel.app.ui.sync

/**
 * Negative button of the install-Spotify dialog: logs the cancel and drops the Spotify link, as
 * the import screen does.
 */
class SpotifyInstallNegativeAction(private val fragment: SyncPlaylistFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
        fragment.viewModel.disconnectPlatform("spotify")
    }
}
