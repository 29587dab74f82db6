/*
 * Shared click listener whose behaviour depends on kind. Kind 0 invokes a plain lambda, and kind 1
 * logs an analytics event and starts FacebookLoginActivity through the IntroFragment's result
 * launcher. Any other value dismisses a GeneralDialog2, then calls its secondary negative
 * callback.
 */
package app.discovery

import android.content.Intent
import android.view.View
import app.dialog.GeneralDialog2
import com.renrerel.app.ui.auth.intro.FacebookLoginActivity
import com.renrerel.app.ui.auth.intro.IntroFragment

public class FacebookLoginClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(it: View) {
    when(kind) {
      0 -> {
        (this.target as () -> Unit)()
      }
      1 -> {
        this.target as IntroFragment
        target.analytics.logEvent("Auth_Facebook", null)
        target.signInLauncher.launch(Intent(this.target.requireContext(), FacebookLoginActivity::class.java))
      }
      else -> {
        this.target as GeneralDialog2
        // The dialog is dismissed before the callback runs, so the callback acts on a dialog that
        // is already closed.
        target.dismiss()
        target.onNegativeSecondaryClicked()
      }
    }
  }
}
