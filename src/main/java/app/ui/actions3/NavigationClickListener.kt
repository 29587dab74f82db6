package app.ui.actions3

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.playlist.AddGenresFragment
import app.ui.genres.PlaylistSettingsFragment
import com.renrerel.app.ui.account.AccountFragment

/** Toolbar back; index 0: the account screen goes up. Index 2: add genres goes back. Index 3: playlist settings starts editing the title. */
class NavigationClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> NavHostFragment.findNavController(target as AccountFragment).navigateUp()
            2 -> (target as AddGenresFragment).onBackPressed()
            3 -> (target as PlaylistSettingsFragment).run {
                editTitleActive = true
                binding.etTitle.isEnabled = true
                binding.etTitle.requestFocus()
            }
        }
    }
}
