/*
 * Plays two roles on one stored fragment. As a TabLayoutMediator strategy it labels tabs for a
 * DiscoverFiltersFragment, and as an activity-result callback it handles a LoginFragment's login
 * result. Each method casts target to its own type, so an instance must be registered only in the
 * role that matches the fragment it wraps.
 */
package app.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.BaseFragment
import app.discover.DiscoverFiltersFragment
import app.util.showToast
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.muzal.app.R
import com.renrerel.app.ui.auth.login.LoginFragment

public class LoginResultHandler(fragment: BaseFragment<*, *>) : ActivityResultCallback<ActivityResult>,
        TabLayoutMediator.TabConfigurationStrategy {
    public val target: Any = fragment

    public override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val _f = target as DiscoverFiltersFragment
        // Position 0 gets the include label, and every other position gets the exclude label.
        if (position == 0) {
            tab.setText(_f.getString(R.string.filters_tab_include))
        } else {
            tab.setText(_f.getString(R.string.filters_tab_exclude))
        }
    }

    public override fun onActivityResult(result: ActivityResult) {
        val _f = target as LoginFragment
        val error = result.data?.getStringExtra("error")
        // An "error" extra wins and is shown as a toast. Otherwise email and name are stored even
        // when login is skipped, and login starts only if token and provider are both non-null. A
        // null data intent sets userEmail and userName to null and starts no login.
        if (error == null) {
            val token = result.data?.getStringExtra("token")
            val provider = result.data?.getStringExtra("provider")
            _f.userEmail = result.data?.getStringExtra("email")
            _f.userName = result.data?.getStringExtra("name")
            if (token != null && provider != null) {
                _f.viewModel.login(token, provider)
            }
        } else {
            _f.showToast(error)
        }
    }
}
