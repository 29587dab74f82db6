/*
 * Logs the install-Spotify cancel event through the import fragment's screen tracker whenever
 * invoked.
 */
package com.renrerel.app.ui.sync

class SpotifyInstallCancelAction(private val fragment: ImportPlaylistsFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
    }
}
