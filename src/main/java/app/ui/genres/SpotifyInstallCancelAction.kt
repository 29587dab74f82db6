package app.ui.genres

class SpotifyInstallCancelAction(val fragment: PlaylistSettingsFragment) : () -> Unit {

    /**
     * Only records the cancel event and changes no other state.
     */
    override fun invoke() {
        this.fragment.screenTracker.logEvent("InstallSpotifyDialog_Cancel")
    }
}
