/*
 * Click listener that switches on kind. Kind 0 toggles a PooledPlayer in the same way as
 * PlayerControlClickListener. Kind 1 hides the keyboard and shows the country overlay on
 * RegisterBirthdayFragment. Kind 2 opens the playlist screen from MenuFragment with isSearchActive
 * false. Any other value tracks a pause, collapses the PlayerFragment, then sends pauseVideo to
 * the binding's player view.
 */
package app.discovery

import android.view.View
import androidx.navigation.fragment.findNavController
import menu.MenuFragmentDirections
import app.player.ui.PlayerFragment
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.menu.MenuFragment
import app.databinding.PlayerBaseBinding
import util.HelperUtils

public class PlayerPauseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when(kind) {
      0 -> {
        this.target as PooledPlayer
        // Taps do nothing until the player is ready.
        if (!target.ready) return
        // playing is set on ENDED/PAUSED, so it means "stopped": resume then, pause otherwise.
        if (target.playing) target.evaluate("javascript:playVideo()") else target.evaluate("javascript:pauseVideo()")
      }
      1 -> {
        this.target as RegisterBirthdayFragment
        HelperUtils.hideKeyboard(target, v)
        // The keyboard is hidden, using the clicked view, before the overlay flag is set.
        target.countriesOverlayVisible = true
        target.analytics.logEvent("Register_ChangeCountry", null)
      }
      2 -> {
        this.target as MenuFragment
        target.analytics.logEvent("Menu_AllPlaylists", null)
        target.findNavController().navigate(MenuFragmentDirections.actionMenuToPlaylist(isSearchActive = false))
      }
      else -> {
        this.target as PlayerFragment
        target.analytics().track("Player_Pause", null)
        // The player is collapsed before the pause script is sent.
        target.viewModel.setExpanded(false)
        (target.binding as PlayerBaseBinding).playerView.runJavascript("javascript:pauseVideo()")
      }
    }
  }
}
