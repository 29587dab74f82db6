package app.ui.actions3

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.muzal.app.R
import com.renrerel.app.ui.account.AccountFragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment

/**
 * Index 0: the account screen opens the set-password form (social accounts).
 * Index 2 (create screen): clears the genre search.
 */
class SetPasswordClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.analytics.logEvent("Account_SetPassword", null)
                NavHostFragment.findNavController(fragment).navigate(R.id.action_account_to_setPassword)
            }
            2 -> (target as CreatePlaylistFragment).binding.layoutSearch.etSearch.setText("")
        }
    }
}
