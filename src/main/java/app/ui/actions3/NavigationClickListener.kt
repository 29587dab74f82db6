package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import app.playlist.AddGenresFragment
import app.ui.genres.PlaylistSettingsFragment

/** Kind 2 (add genres, toolbar navigation): back. Kind 3 (playlist settings, title): starts editing the title. */
class NavigationClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as AddGenresFragment).onBackPressed()
            3 -> (target as PlaylistSettingsFragment).run {
                editTitleActive = true
                binding.etTitle.isEnabled = true
                binding.etTitle.requestFocus()
            }
        }
    }
}
