/*
 * Routes one click to one of two screens by index: index 0 only logs an analytics event for a
 * LoginFragment, and any other index deactivates the PlayerFragment's view model and then
 * dismisses the fragment.
 */
package app.auth

import android.view.View
import app.base.BaseFragment
import app.player.ui.PlayerFragment
import com.renrerel.app.ui.auth.login.LoginFragment

// Shared click handler; index selects which screen's button it serves.
public class LoginButtonClickListener(fragment: BaseFragment<*, *>, public val index: Int) :
        View.OnClickListener {
    public val target: Any = fragment

    public override fun onClick(v: View) {
        when (index) {
            0 -> {
                val _f = target as LoginFragment
                _f.analytics.logEvent("Login_Apple", null)
            }
            else -> {
                // Every index other than 0 needs target to be a PlayerFragment, or this cast
                // throws.
                val _f = target as PlayerFragment
                _f.viewModel.setActive(false)
                _f.dismiss()
            }
        }
    }
}
