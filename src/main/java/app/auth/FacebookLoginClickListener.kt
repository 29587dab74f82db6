/*
 * Routes one click to one of two screens by index. Index 0 logs an analytics event and starts the
 * login activity through the LoginFragment's loginLauncher, so the result comes back to that
 * launcher's callback. Any other index dismisses a FiltersFragment.
 */
package app.auth

import android.content.Intent
import android.view.View
import app.base.BaseFragment
import app.filters.FiltersFragment
import com.renrerel.app.ui.auth.intro.FacebookLoginActivity
import com.renrerel.app.ui.auth.login.LoginFragment

// Shared click handler; index selects which screen's button it serves.
public class FacebookLoginClickListener(fragment: BaseFragment<*, *>, public val index: Int) :
        View.OnClickListener {
    /**
     * Stored as Any, so each branch casts it to the type its index expects. A mismatched index and
     * fragment throws ClassCastException.
     */
    public val target: Any = fragment

    public override fun onClick(v: View) {
        when (index) {
            0 -> {
                val _f = target as LoginFragment
                _f.analytics.logEvent("Login_Facebook", null)
                val intent = Intent(_f.requireActivity(), FacebookLoginActivity::class.java)
                _f.loginLauncher.launch(intent)
            }
            else -> {
                val _f = target as FiltersFragment
                _f.dismiss()
            }
        }
    }
}
