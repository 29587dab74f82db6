/*
 * Logs the install-Spotify cancel event through the sync fragment's screen tracker whenever
 * invoked.
 */
package com.renrerel.app.ui.sync

class SpotifyInstallDismissAction(private val fragment: SyncPlaylistFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
    }
}
