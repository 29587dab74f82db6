package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import app.playlist.AddGenresFragment
import app.ui.genres.PlaylistSettingsFragment

/** Kind 2 (add genres): clears the genre search. Kind 3 (playlist settings): clears the title field. */
class EditFieldClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as AddGenresFragment).binding.layoutSearch.etSearch.setText("")
            3 -> (target as PlaylistSettingsFragment).binding.etTitle.setText("")
        }
    }
}
