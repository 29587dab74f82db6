package app.discover

import androidx.fragment.app.Fragment
import app.playlist.BasePlaylistHostFragment
import com.renrerel.app.ui.playlists.PlaylistHostFragment

// The discover screens move inside their playlist host; these are the host's moves under the
// names the screens use.
internal val BasePlaylistHostFragment<*>.navigator: PlaylistHostFragment get() = playlistHost
internal fun BasePlaylistHostFragment<*>.navigator(): PlaylistHostFragment = playlistHost

/** Opens [fragment] over this screen (back returns here). */
internal fun PlaylistHostFragment.navigateTo(fragment: Fragment) = replaceWithAnimation(fragment)
internal fun PlaylistHostFragment.navigateToPlaylist(fragment: Fragment) = replaceWithAnimation(fragment)
internal fun PlaylistHostFragment.navigateToGenres(fragment: Fragment) = replaceWithAnimation(fragment)
/** Replaces this screen and what is under it with [fragment]. */
internal fun PlaylistHostFragment.replaceWith(fragment: Fragment) = popAndReplace(fragment)
internal fun PlaylistHostFragment.replaceWithPlaylist(fragment: Fragment) = popAndReplace(fragment)
/** Leaves this screen. */
internal fun PlaylistHostFragment.goBack() = childFragmentManager.popBackStack()
