/*
 * Click listener that switches on kind. Kind 0 invokes a lambda, and kind 1 logs an analytics
 * event and navigates from IntroFragment to login. Any other value dismisses a GeneralDialog2,
 * then calls its positive callback. The target is cast in each branch, so its type must match the
 * kind.
 */
package app.discovery

import android.view.View
import androidx.navigation.fragment.findNavController
import app.auth.flow.AuthNavActions
import app.dialog.GeneralDialog2
import com.renrerel.app.ui.auth.intro.IntroFragment

public class FinishClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when(kind) {
      0 -> {
        (this.target as () -> Unit)()
      }
      1 -> {
        this.target as IntroFragment
        target.analytics.logEvent("Auth_Login_Email", null)
        target.findNavController().navigate(AuthNavActions.actionIntroToLogin())
      }
      else -> {
        this.target as GeneralDialog2
        target.dismiss()
        target.onPositiveClicked()
      }
    }
  }
}
