package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment

/** Kind 2 (create screen): clears the genre search. */
class SetPasswordClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as CreatePlaylistFragment).binding.layoutSearch.etSearch.setText("")
        }
    }
}
