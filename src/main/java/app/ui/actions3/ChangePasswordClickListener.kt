/*
 * Dispatches a click by index: 0 logs an analytics event and opens the change-password form from
 * the account screen, 1 saves the chosen genres, and any other index does nothing.
 */
package app.ui.actions3

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.muzal.app.R
import app.playlist.AddGenresFragment
import com.renrerel.app.ui.account.AccountFragment

/** Index 0: the account screen opens the change-password form (e-mail accounts). Index 1: add genres saves the chosen genres. */
class ChangePasswordClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.analytics.logEvent("Account_ChangePassword", null)
                NavHostFragment.findNavController(fragment).navigate(R.id.action_account_to_changePassword)
            }
            1 -> (target as AddGenresFragment).run {
                // Nothing is saved when the playlist details or their playlist id are still null.
                viewModel.playlistDetails?.playlistId?.let { viewModel.updatePlaylist(it) }
            }
        }
    }
}
