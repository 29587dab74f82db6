package app.discovery

import android.view.View
import app.auth.LinkAccountLambda
import app.discover.DiscoverFragment
import com.muzal.app.R
import com.renrerel.app.player.DiscoveryView
import com.renrerel.app.ui.auth.login.LoginFragment
import app.databinding.LoginLayoutBinding
import util.HelperUtils

/**
 * Same kind mapping as DiscoveryActionClickListener. Here the DiscoverFragment branch just
 * finishes discovery.
 */
public class LikeLoginClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(it: View) {
    when(kind) {
      0 -> {
        this.target as DiscoveryView
        val queue = target.discoveryQueue
        // Same guard as the dislike swipe, mirrored to the right.
        if ((queue == null || queue.allWatched()) && !(target.currentItem is BirthdayRegionItem) || target.swipeInProgress) return
        target.tracker?.track("Discover_Like")
        target.animateSwipe(Direction.RIGHT, 400L)
      }
      1 -> {
        this.target as LoginFragment
        val email = (target.binding as LoginLayoutBinding).emailInput.getValue()
        val pass = (target.binding as LoginLayoutBinding).passwordInput.getValue()
        // Email is checked first, so at most one field error shows at a time. Each passing field
        // clears its old error.
        if ((target.binding as LoginLayoutBinding).emailInput.isValid()) {
          (target.binding as LoginLayoutBinding).emailLayout.setErrorEnabled(false)
          if ((target.binding as LoginLayoutBinding).passwordInput.isValid()) {
            (target.binding as LoginLayoutBinding).passwordLayout.setErrorEnabled(false)
            // Login starts only once both fields pass.
            HelperUtils.hideKeyboard(target, it)
            target.viewModel.launchWithFlag(showLoading = true, block = LinkAccountLambda(target.viewModel, email, pass, null))
            target.analytics().track("Login_Email", null)
          } else {
            (target.binding as LoginLayoutBinding).passwordLayout.setError(target.getString(R.string.login_error_password))
          }
        } else {
          (target.binding as LoginLayoutBinding).emailLayout.setError(target.getString(R.string.register_email_invalid_error))
        }
      }
      else -> {
        this.target as DiscoverFragment
        target.finishDiscover()
      }
    }
  }
}
