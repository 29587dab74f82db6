/*
 * Click listener that switches on kind. Kind 0 toggles a PooledPlayer through JavaScript playVideo
 * and pauseVideo calls, kind 1 dismisses an InvalidBirthdayDialog, and kind 2 navigates up from
 * MenuFragment. Any other value collapses the PlayerFragment. If the fragment is expanded, it also
 * tracks the close and asks the player host to show the fragment.
 */
package app.discovery

import android.view.View
import androidx.navigation.fragment.findNavController
import app.player.ui.PlayerFragment
import app.ui.actions2.InvalidBirthdayDialog
import com.renrerel.app.ui.menu.MenuFragment

public class PlayerControlClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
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
        this.target as InvalidBirthdayDialog
        target.dismiss()
      }
      2 -> {
        this.target as MenuFragment
        target.findNavController().navigateUp()
      }
      else -> {
        this.target as PlayerFragment
        // setExpanded(false) runs before the check, and the check reads the fragment's own
        // expanded property.
        target.viewModel.setExpanded(false)
        if (target.expanded) {
          target.analytics().track("MiniPlayer_Close", null)
          // If playerHost() returns null, nothing is shown.
          target.playerHost()?.showFragment(target)
        }
      }
    }
  }
}
