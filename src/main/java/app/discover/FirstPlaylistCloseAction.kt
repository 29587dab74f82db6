package app.discover

import app.playlist2.PlaylistDetailsFragment

class FirstPlaylistCloseAction(private val host: DiscoverFragment) : () -> Unit {
    override fun invoke() {
        host.screenTracker().logEvent("FirstPlaylistDialog_Close")
        host.firstPlaylistDialog().close()

        // Uses replaceWith, unlike the login callback's navigateTo; skipped when playlistId is
        // null.
        host.playlistId?.let {
            host.navigator().replaceWith(PlaylistDetailsFragment.newInstance(host.popTo, it))
        }
    }
}

/**
 * The first-playlist dialog (a GeneralDialog) is dismissed by its button before this action runs,
 * so there is no dialog left to close here.
 */
private fun DiscoverFragment.firstPlaylistDialog() = object {
    fun close() {}
}
