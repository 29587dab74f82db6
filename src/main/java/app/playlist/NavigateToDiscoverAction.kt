/*
 * Handles closing the save-playlist dialog: it logs an analytics event, then navigates to the
 * playlist host for the new playlist, asking it to open the discover view.
 */
package app.playlist

import androidx.navigation.fragment.findNavController
import com.renrerel.app.ui.playlists.CreatePlaylistFragment
import com.renrerel.app.ui.playlists.NavigationAction
import navigation.NavHelper

class NavigateToDiscoverAction(
    private val fragment: CreatePlaylistFragment,
    private val state: ViewEvent
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsTracker().logEvent("SavePlaylistDialog" + "_Close")
        val navController = fragment.findNavController()
        NavHelper.navigate(
            navController,
            CreatePlaylistFragmentDirections.actionCreatePlaylistToPlaylistHost(
                playlistId = (state as PlaylistCreatedEvent).playlist.id,
                navigationAction = NavigationAction.DISCOVER,
                popTo = fragment.argsDelegate.popTo
            )
        )
    }
}
