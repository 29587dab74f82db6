/*
 * Handles settings-style clicks for three screens, chosen by id. With 0 it clears the country
 * search field on RegisterBirthdayFragment, and with 1 it opens settings from the menu. Any other
 * value toggles the player between play and pause. Each branch casts target to the fragment its id
 * expects, so a mismatch throws ClassCastException.
 */
package app.ui.actions2

import app.dialog.showGeneralDialog
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import com.muzal.app.R
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.menu.MenuFragment
import menu.OpenAuthFromAppLambda
import navigation.navigateSafe
import app.player.ui.PlayerFragment

/**
 * Click handler shared by several screens; [id] selects which screen's action runs.
 */
class SettingsClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> (target as RegisterBirthdayFragment).binding.etSearch.setText("")
            1 -> {
                val fragment = target as MenuFragment
                // When there is no user, a login prompt is shown instead of navigating, and its
                // positive button gets an OpenAuthFromAppLambda. The Menu_Settings event is logged
                // only on this path.
                if (fragment.viewModel.user == null) {
                    fragment.requireContext().showGeneralDialog(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning),
                        fragment.getString(R.string.login_dialog_title),
                        fragment.getString(R.string.login_dialog_message),
                        fragment.getString(R.string.login_dialog_action),
                        fragment.getString(R.string.dialog_negative_text),
                        onPositiveBtnClicked = OpenAuthFromAppLambda(fragment)
                    )
                    fragment.analytics.logEvent("Menu_Settings", null)
                } else {
                    fragment.findNavController().navigateSafe(ActionOnlyNavDirections(R.id.action_menu_to_settings))
                }
            }
            else -> {
                val fragment = target as PlayerFragment
                // Seeking is cleared on every player click, even when the player is not expanded.
                fragment.viewModel.setSeeking(false)
                val binding = fragment.binding
                // Play and pause are toggled only while the player is expanded. Otherwise the
                // click has no effect beyond clearing seeking.
                if (fragment.expanded) {
                    // When the player is paused this sends play and shows the pause icon. Otherwise it
                    // sends pause and shows the play icon.
                    if (binding.playerView.paused) {
                        fragment.analytics.logEvent("MiniPlayer_Play", null)
                        binding.playerView.loadUrl("javascript:playVideo()")
                        binding.playerControlIcon.setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_player_pause)
                        )
                    } else {
                        fragment.analytics.logEvent("MiniPlayer_Pause", null)
                        binding.playerView.loadUrl("javascript:pauseVideo()")
                        binding.playerControlIcon.setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_player_play)
                        )
                    }
                }
            }
        }
    }
}
