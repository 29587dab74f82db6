package app.ui.actions3

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.renrerel.app.ui.account.AccountFragment

/** Toolbar back; index 0: the account screen goes up. Other indices belong to other screens. */
class NavigationClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> NavHostFragment.findNavController(target as AccountFragment).navigateUp()
        }
    }
}
