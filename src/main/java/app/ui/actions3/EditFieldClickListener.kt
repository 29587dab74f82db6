package app.ui.actions3

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.muzal.app.R
import app.playlist.AddGenresFragment
import app.ui.genres.PlaylistSettingsFragment
import com.renrerel.app.ui.account.AccountFragment

/** Index 0: the account screen opens the account details (name, country). Index 2: add genres clears the genre search. Index 3: playlist settings clears the title. */
class EditFieldClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.analytics.logEvent("Account_AccountDetails", null)
                NavHostFragment.findNavController(fragment).navigate(R.id.action_account_to_accountDetails)
            }
            2 -> (target as AddGenresFragment).binding.layoutSearch.etSearch.setText("")
            3 -> (target as PlaylistSettingsFragment).binding.etTitle.setText("")
        }
    }
}
