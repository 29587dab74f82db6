/*
 * Handles two clicks, chosen by which: 0 logs the click and opens the terms page in the menu's web
 * view. Any other value logs the click and skips to the next song in the player.
 */
package menu

import android.view.View
import base.BaseFragment
import com.renrerel.app.ui.menu.MenuFragment
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateSafe
import app.player.ui.PlayerFragment

/**
 * Click listener for the menu's terms entry (which == 0) and the player's Next button.
 */
internal class TermsNextClickListener(
    private val target: BaseFragment<*, *>,
    private val which: Int,
) : View.OnClickListener {
    /**
     * Each branch casts the target to the fragment it expects, so a mismatched which and target
     * throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (which) {
            0 -> {
                val fragment = target as MenuFragment
                fragment.analytics.logEvent("Menu_Terms", null)
                val navController = NavHostFragment.findNavController(fragment)
                navController.navigateSafe(
                    MenuFragmentDirections.actionMenuToWebView("https://www.company.example/legal/#terms-of-service")
                )
            }
            else -> {
                val fragment = target as PlayerFragment
                fragment.analytics.logEvent("Player_Next", null)
                // The playback flag is set to false before the next song is requested.
                fragment.viewModel.setPlayback(false)
                fragment.advanceToNextSong()
            }
        }
    }
}
