package app.ui.actions3

import android.view.View
import app.binding.BindingFragment
import com.renrerel.app.ui.account.AccountFragment

/**
 * Index 0: the account screen logs out (RefreshLambda clears the session, then DoneState).
 * Index 1 (create screen, toolbar navigation): goes back as the back key does.
 */
class LogoutClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.analytics.logEvent("Account_Logout", null)
                RefreshLambda(fragment.viewModel).run()
            }
            1 -> (target as BindingFragment<*, *>).onBackPressed()
        }
    }
}
