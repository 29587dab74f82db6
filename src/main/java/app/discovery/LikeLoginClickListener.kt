/*
 * Click listener that switches on kind. Kind 0 swipes a DiscoveryView card right, kind 1 validates
 * and submits the LoginFragment form, and any other value finishes discovery in DiscoverFragment.
 * In the login branch the email is checked before the password. Only the first field that fails
 * gets an error. The keyboard is hidden and the login started only when both fields pass.
 */
package app.discovery

import android.view.View
import app.auth.LoginSucceededEvent
import app.auth.LoginViewModel
import app.discover.DiscoverFragment
import com.muzal.app.R
import com.renrerel.app.player.DiscoveryView
import com.renrerel.app.ui.auth.login.LoginFragment
import app.databinding.LoginLayoutBinding
import util.HelperUtils

public class LikeLoginClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(it: View) {
    when(kind) {
      0 -> {
        this.target as DiscoveryView
        val queue = target.discoveryQueue
        // Same guard as the dislike button. The tap is blocked during a swipe, and when the queue
        // is null or all watched unless the current item is a BirthdayRegionItem.
        if ((queue == null || queue.allWatched()) && !(target.currentItem is BirthdayRegionItem) || target.swipeInProgress) return
        target.tracker?.track("Discover_Like")
        target.animateSwipe(Direction.RIGHT, 400L)
      }
      1 -> {
        this.target as LoginFragment
        // Both values are read before validation and captured by the login lambda below.
        val email = (target.binding as LoginLayoutBinding).etEmail.getValue()
        val pass = (target.binding as LoginLayoutBinding).etPassword.getValue()
        // A valid email clears any earlier email error. An invalid email shows its error and skips
        // the password check.
        if ((target.binding as LoginLayoutBinding).etEmail.validate()) {
          (target.binding as LoginLayoutBinding).textInputLayoutEmail.setErrorEnabled(false)
          if ((target.binding as LoginLayoutBinding).etPassword.validate()) {
            (target.binding as LoginLayoutBinding).textInputLayoutPassword.setErrorEnabled(false)
            // The keyboard is hidden using the clicked view, before the login is started.
            HelperUtils.hideKeyboard(target, it)
            // E-mail login (auth/login); a failure reaches the fragment's showError.
            target.viewModel.launchWithFlag(flag = true) { target.viewModel.userService.login(email, pass); LoginViewModel.postEvent(target.viewModel, LoginSucceededEvent) }
            // Logged once launchWithFlag returns, on every tap that passes both checks.
            target.analytics.logEvent("Login_Email", null)
          } else {
            (target.binding as LoginLayoutBinding).textInputLayoutPassword.setError(target.getString(R.string.login_error_password))
          }
        } else {
          (target.binding as LoginLayoutBinding).textInputLayoutEmail.setError(target.getString(R.string.register_email_invalid_error))
        }
      }
      else -> {
        this.target as DiscoverFragment
        target.finishDiscover()
      }
    }
  }
}
