/*
 * Handles clicks for the intro, playlist details and sync screens, choosing the branch by the
 * integer action and casting the BaseFragment target to the screen it belongs to. The discover
 * branch reads the details view model to choose between a genre picker and the discover screen,
 * and shows either one inside the fragment's playlist host. Any action other than 0 or 1 links the
 * sync screen's playlist.
 */
package app.auth.flow

import android.view.View
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.discover.DiscoverFragment
import app.playlist.AddGenresFragment
import app.playlist2.PlaylistDetailsFragment
import com.renrerel.app.ui.auth.intro.IntroFragment
import com.renrerel.app.ui.sync.SyncPlaylistFragment

/**
 * Click handlers for several fragments, chosen by [action].
 */
class FragmentClickListener(
    private val target: BaseFragment<*, *>,
    private val action: Int
) : View.OnClickListener {

    /**
     * A code that does not match the target's class makes the cast throw ClassCastException.
     */
    companion object {
        private const val INTRO_BACK_TO_AUTH_OPTIONS = 0
        private const val PLAYLIST_DETAILS_DISCOVER = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            INTRO_BACK_TO_AUTH_OPTIONS -> {
                // IntroFragment back-to-auth-options button
                (target as IntroFragment).goBackToAuthOptions()
            }

            PLAYLIST_DETAILS_DISCOVER -> {
                // Without genres the playlist goes to the genre picker first, otherwise straight to discover
                val fragment = target as PlaylistDetailsFragment
                if (fragment.viewModel.playlistGenres.isEmpty()) {
                    // If the details have not loaded or lack a playlist id, the click does
                    // nothing.
                    val playlistId = fragment.viewModel.playlistDetails?.playlist?.id
                    if (playlistId != null) {
                        // The main activity's fragment slot is cleared with null before the host
                        // swaps screens. If the activity is null, only this step is skipped.
                        fragment.mainActivity?.showFragment(null)
                        val hostFragment = fragment.playlistHost
                        val addGenresFragment = AddGenresFragment()
                        addGenresFragment.arguments = bundleOf("popTo" to fragment.popTo, "playlistId" to playlistId)
                        hostFragment.replaceWithAnimation(addGenresFragment)
                    }
                } else {
                    val playlistId = fragment.viewModel.playlistDetails?.playlist?.id
                    if (playlistId != null) {
                        fragment.mainActivity?.showFragment(null)
                        fragment.analytics.logEvent("PlaylistDetails_Discover", null)
                        fragment.playlistHost.replaceWithAnimation(DiscoverFragment.newInstance(fragment.popTo, playlistId))
                    }
                }
            }

            else -> {
                // SyncPlaylistFragment link button
                val fragment = target as SyncPlaylistFragment
                fragment.analytics.logEvent("SyncCreatedPlaylist_Link", null)
                fragment.viewModel.linkPlaylist(fragment.args.playlistId)
            }
        }
    }
}
