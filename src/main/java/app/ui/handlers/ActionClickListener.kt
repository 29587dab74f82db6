/*
 * Handles clicks for three screens from one listener: the change-password save button, the
 * playlist header's Spotify banner and the settings zoom switch. The owner is cast to the screen
 * type that the action integer expects, so the two constructor arguments must agree or onClick
 * throws ClassCastException. The branches read the screen's binding, log analytics events and hand
 * off to the screen's view model, a dialog or another app.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.muzal.app.R
import com.renrerel.app.ui.account.changepassword.ChangePasswordFragment
import com.renrerel.app.ui.settings.SettingsFragment
import app.util2.ByteBufferEncoder
import app.dialog.showGeneralDialog
import music.model.Platform
import app.playlist.PlaylistDetailsAdapter
import util.HelperUtils

// type picks the screen this listener was created for
class ActionClickListener(owner: Any, action: Int) : View.OnClickListener{
    val type = action
    val target= owner
     override fun onClick(v: View?) {
           when(type){

               // Checks the current, new and confirmation fields in that order and stops at the
               // first that fails validate(), so one click shows at most one validation error.
               // Each field that passes has its error cleared before the next field is checked.
               // Example: a valid current password with an invalid new one clears the first
               // layout's error and sets the second layout's.
               0 -> {
                   val frag = (target as ChangePasswordFragment)
                   if (!frag.binding.currentPasswordField.validate()) {
                       frag.binding.currentPasswordLayout.error = frag.getString(R.string.login_error_password)
                   } else {
                       frag.binding.currentPasswordLayout.isErrorEnabled = false
                       if (!frag.binding.newPasswordField.validate()) {
                           frag.binding.newPasswordLayout.error = frag.getString(R.string.login_error_password)
                       } else {
                           frag.binding.newPasswordLayout.isErrorEnabled = false
                           if (!frag.binding.confirmPasswordField.validate()) {
                               frag.binding.confirmPasswordLayout.error = frag.getString(R.string.login_error_password)
                           } else {
                               frag.binding.confirmPasswordLayout.isErrorEnabled = false
                               // New and confirmation values are compared only once all three
                               // fields are valid. A mismatch is reported on the confirmation
                               // layout. Only a match logs the save event, hides the keyboard and
                               // starts the view model's change.
                               if (frag.binding.newPasswordField.value != frag.binding.confirmPasswordField.value) {
                                   frag.binding.confirmPasswordLayout.error = frag.getString(R.string.change_password_error_not_matching)
                               } else {
                                   frag.analytics.logEvent("ChangePassword_Save", null)
                                   HelperUtils.hideKeyboard(frag, frag.view)
                                   frag.viewModel.changePassword(frag.binding.currentPasswordField.value, frag.binding.newPasswordField.value)
                               }
                           }
                       }
                   }
               }
               1 -> {
                   val fragment = (target as PlaylistDetailsAdapter.HeaderViewHolder2).placeHolder
                   val packageManager = fragment.requireContext().packageManager
                   // With the Spotify app present, the playlist opens there through a
                   // spotify:playlist: URI bound to that package. If the playlist has no Spotify
                   // link, nothing happens and no event is logged.
                   if (ByteBufferEncoder.isPackageInstalled(packageManager, "com.spotify.music")) {
                       val spotifyId = fragment.viewModel.currentState()?.playlist?.links
                           ?.firstOrNull { it.platform == Platform.SPOTIFY }?.id
                       if (spotifyId != null) {
                           fragment.analytics().logEvent("PlaylistDetails_OpenSpotifyFromBanner", null)
                           val intent = Intent(Intent.ACTION_VIEW)
                           intent.data = Uri.parse("spotify:playlist:$spotifyId")
                           intent.setPackage("com.spotify.music")
                           fragment.startActivity(intent)
                       }
                   } else {
                       // Otherwise an install prompt is shown, and its confirm and dismiss actions
                       // are routed back to the fragment's own callbacks.
                       fragment.analytics().logEvent("InstallSpotifyDialog_Show", null)
                       val context = fragment.requireContext()
                       val drawableContext = fragment.requireContext()
                       val drawable = ContextCompat.getDrawable(drawableContext, R.drawable.illustration_spotify)
                       val title = fragment.getString(R.string.dialog_install_spotify_title)
                       val message = fragment.getString(R.string.dialog_install_spotify_message)
                       val positive = fragment.getString(R.string.dialog_install_spotify_positive)
                       val negative = fragment.getString(R.string.dialog_install_spotify_negative)
                       context.showGeneralDialog(drawable, title, message, positive, negative, null, null, false,
                           { fragment.onInstallSpotifyConfirmed() }, { fragment.onInstallSpotifyDismissed() })
                   }
               }
               else -> {
                   // Any type other than 0 or 1 lands here. The same checked state picks the
                   // analytics event and is passed to setZoomedIn.
                   val frag = (target as SettingsFragment)
                   if (frag.binding.switchView.isChecked) {
                       frag.analytics.logEvent("Settings_ZoomedInEnabled", null)
                   } else {
                       frag.analytics.logEvent("Settings_ZoomedInDisabled", null)
                   }
                   frag.viewModel.setZoomedIn(frag.binding.switchView.isChecked)
               }
           }
    }
}
