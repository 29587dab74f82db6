/*
 * Routes a click to one of three unrelated targets, chosen by kind. Kind 0 swipes a DiscoveryView
 * card left, kind 1 opens forgot-password from the login screen, and any other value opens
 * playlist settings from DiscoverFragment. The target is cast to the type each branch expects, so
 * a target that doesn't match its kind throws ClassCastException on click.
 */
package app.discovery

import android.view.View
import androidx.navigation.fragment.findNavController
import app.auth.LoginFragmentDirections
import app.discover.DiscoverFragment
import app.ui.genres.PlaylistSettingsFragment
import com.renrerel.app.player.DiscoveryView
import com.renrerel.app.ui.auth.login.LoginFragment

public class DiscoveryActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when(kind) {
      0 -> {
        this.target as DiscoveryView
        val queue = target.discoveryQueue
        // The tap is ignored during a swipe, and also when the queue is null or fully watched,
        // unless the current item is a BirthdayRegionItem. Because && binds tighter than ||,
        // swipeInProgress blocks the tap on its own.
        if ((queue == null || queue.allWatched()) && !(target.currentItem is BirthdayRegionItem) || target.swipeInProgress) return
        target.tracker?.track("Discover_Dislike")
        target.animateSwipe(Direction.LEFT, 400L)
      }
      1 -> {
        this.target as LoginFragment
        target.analytics.logEvent("Login_ForgotPassword", null)
        target.findNavController().navigate(LoginFragmentDirections.actionLoginToForgotPassword())
      }
      else -> {
        this.target as DiscoverFragment
        // When playlistId is null, the listener returns before tracking or navigating.
        val playlistId = target.playlistId?.toLong() ?: return
        target.analytics().track("Discover_Settings", null)
        val direction = PlaylistSettingsFragment.settingsDirections(target.popTo, playlistId)
        target.screenNavigator().openFragment(direction)
      }
    }
  }
}
