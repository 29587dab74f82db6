/*
 * Handles two clicks, chosen by which: 0 opens the email verification dialog from the menu. Any
 * other value hides the keyboard and refreshes the playlist settings screen. In the dialog, the
 * update button navigates to the email update screen and the send button resends the activation
 * email.
 */
package menu

import android.view.View
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.menu.MenuFragment
import dialog.showEmailDialog
import app.ui.genres.PlaylistSettingsFragment
import util.HelperUtils

/**
 * Click listener for the menu's verify email entry (which == 0) and the playlist settings screen.
 */
internal class VerifyEmailClickListener(
    private val target: BaseFragment<*, *>,
    private val which: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            0 -> {
                val fragment = target as MenuFragment
                fragment.analytics.logEvent("Menu_VerifyEmail", null)
                val context = fragment.requireContext()
                val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.illustration_email)
                val title = fragment.getString(R.string.validate_email_title)
                val message = fragment.getString(R.string.dialog_validate_email_message)
                // This branch needs a loaded user, because the email is unwrapped with !! below,
                // and that throws when user or its email is null.
                val email = fragment.viewModel.user?.email
                context.showEmailDialog(
                    drawable,
                    title,
                    message,
                    email!!,
                    updateText = fragment.getString(R.string.dialog_validate_email_positive),
                    sendText = fragment.getString(R.string.dialog_validate_email_negative),
                    onUpdateEmailBtnClicked = UpdateEmailLambda(fragment),
                    onSendEmailBtnClicked = ResendEmailLambda(fragment),
                )
            }
            else -> {
                val fragment = target as PlaylistSettingsFragment
                // The keyboard is hidden using the clicked view before the playlist refresh
                // starts.
                HelperUtils.hideKeyboard(fragment, v)
                fragment.refreshPlaylist()
            }
        }
    }

}
