/*
 * Handles dialog-related clicks for three screens, chosen by id. With 0 it hides the country
 * overlay on RegisterBirthdayFragment, with 1 it decides what the menu's sync entry does, and any
 * other value starts video playback in the player. For id 1 the menu state picks one of three
 * outcomes, checked in order. A missing user gets a login prompt, a user who is not active gets an
 * email validation prompt, and anyone else is sent to the sync platforms screen. Each branch casts
 * target, so target must match the id.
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
import dialog.showEmailDialog
import menu.OpenAuthLambda
import menu.ResendEmailDialogLambda
import menu.UpdateEmailDialogLambda
import navigation.navigateSafe
import app.player.ui.PlayerFragment

/**
 * Click handler shared by several screens; [id] selects which screen's action runs.
 */
class DialogClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                (target as RegisterBirthdayFragment).countriesOverlayVisible = false
            }
            1 -> {
                val fragment = target as MenuFragment
                val viewModel = fragment.viewModel
                if (viewModel.user == null) {
                    // Only the positive button gets a handler here, an OpenAuthLambda bound to
                    // this fragment.
                    fragment.requireContext().showGeneralDialog(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning),
                        fragment.getString(R.string.login_dialog_title),
                        fragment.getString(R.string.login_dialog_message),
                        fragment.getString(R.string.login_dialog_action),
                        fragment.getString(R.string.dialog_negative_text),
                        onPositiveBtnClicked = OpenAuthLambda(fragment)
                    )
                } else if (!viewModel.userActive) {
                    // This branch is reached only with a non-null user, because the first branch
                    // handles null. The user's email must also be non-null or the !! throws. The
                    // update and send buttons are wired to UpdateEmailDialogLambda and
                    // ResendEmailDialogLambda.
                    fragment.requireContext().showEmailDialog(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.illustration_email),
                        fragment.getString(R.string.validate_email_title),
                        fragment.getString(R.string.dialog_validate_email_message),
                        fragment.viewModel.user?.email!!,
                        updateText = fragment.getString(R.string.dialog_validate_email_positive),
                        sendText = fragment.getString(R.string.dialog_validate_email_negative),
                        onUpdateEmailBtnClicked = UpdateEmailDialogLambda(fragment),
                        onSendEmailBtnClicked = ResendEmailDialogLambda(fragment)
                    )
                } else {
                    fragment.analytics.logEvent("Menu_Sync", null)
                    fragment.findNavController().navigateSafe(ActionOnlyNavDirections(R.id.action_menu_to_syncPlatforms))
                }
            }
            else -> {
                val fragment = target as PlayerFragment
                fragment.analytics.logEvent("Player_Play", null)
                // Seeking is cleared before playVideo() is run as JavaScript in the player's web
                // view.
                fragment.viewModel.setSeeking(false)
                fragment.binding.playerView.loadUrl("javascript:playVideo()")
            }
        }
    }
}
