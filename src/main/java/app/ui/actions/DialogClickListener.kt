/*
 * Routes a click to one of three screens chosen by id, casting target to the type that branch
 * expects, so a mismatched target throws ClassCastException. Id 0 sends a confirmation fragment
 * back. Id 1 dismisses a general dialog and runs its negative callback. Every other id starts
 * playlist creation, gated on the view model's login state, email verification and playlist count,
 * and either shows a limit dialog, asks for email validation, or navigates to the create screen.
 */
package app.ui.actions

import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.GeneralDialog
import app.dialog.showGeneralDialog
import com.renrerel.app.ui.MainActivity
import app.playlist.PlaylistNavDirections
import app.playlist.PlaylistsFragmentCloseAction
import app.playlist.PlaylistsFragmentLoginAction
import com.muzal.app.R
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordConfirmationFragment
import com.renrerel.app.ui.playlists.PlaylistsFragment
import dialog.showEmailDialog
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateSafe

class DialogClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val fragment = target as ForgotPasswordConfirmationFragment
                fragment.onBackPressed()
            }

            1 -> {
                val dialog = target as GeneralDialog
                // The dialog is dismissed before the callback runs.
                dialog.dismiss()
                dialog.onNegativeBtnClicked()
            }

            else -> {
                val fragment = target as PlaylistsFragment
                // Logged on every create click, including clicks that end in a limit or validation
                // dialog.
                fragment.screenTracker.logEvent("AllPlaylists_Create", null)
                val viewModel = fragment.viewModel
                // The guest check matches only when exactly 3 playlists exist, while the
                // unverified-email check below matches at 3 or more. For example, a guest with 2
                // playlists goes straight to creation, and an unverified user with 4 sees the
                // validation dialog.
                if (!viewModel.isLoggedIn && viewModel.playlists.size == 3) {
                    // Guests are limited in the number of playlists they can create
                    fragment.requireContext().showGeneralDialog(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning),
                        fragment.requireContext().getString(R.string.dialog_playlist_limit_title),
                        fragment.requireContext().getString(R.string.dialog_playlist_limit_message),
                        // this dialog's positive button signs in, the dashboard's closes: the labels follow the buttons
                        fragment.requireContext().getString(R.string.dialog_playlist_limit_negative),
                        fragment.requireContext().getString(R.string.dialog_playlist_limit_positive),
                        onPositiveBtnClicked = PlaylistsFragmentLoginAction(fragment),
                        onNegativeBtnClicked = PlaylistsFragmentCloseAction(fragment)
                    )
                } else if (viewModel.isLoggedIn && !viewModel.isEmailVerified && viewModel.playlists.size >= 3) {
                    // Users with an unverified email are asked to validate it first
                    fragment.requireContext().showEmailDialog(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning),
                        fragment.getString(R.string.validate_email_title),
                        fragment.getString(R.string.validate_email_limit_message),
                        viewModel.userProfile?.email!!,
                        cancelText = fragment.getString(R.string.validate_email_limit_positive)
                    )
                } else {
                    (fragment.activity as? MainActivity)?.showFragment(null)
                    // Builds the create-playlist action with the playlists destination id and a
                    // null second argument, then navigates through navigateSafe rather than
                    // navigate.
                    val directions = PlaylistNavDirections.actionPlaylistToCreatePlaylist(R.id.playlistsFragment, null)
                    NavHostFragment.findNavController(fragment).navigateSafe(directions)
                }
            }
        }
    }
}
