/*
 * Reloads playlists on pull-to-refresh by casting the held fragment to PlaylistsFragment and
 * running loadPlaylistsSuspend through its view model's launchWithFlag.
 */
package app.ui.results

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.playlist.loadPlaylistsSuspend
import app.playlist.PlaylistsViewModel
import com.renrerel.app.ui.playlists.PlaylistsFragment

class PlaylistsRefreshListener(val fragment: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val fragment = this.fragment as PlaylistsFragment
        val viewModel = fragment.viewModel as PlaylistsViewModel
        viewModel.launchWithFlag { viewModel.loadPlaylistsSuspend() }
    }
}
