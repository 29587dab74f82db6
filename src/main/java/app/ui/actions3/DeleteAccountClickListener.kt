package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment

/** Kind 2 (create screen, toolbar edit button): opens the header again to edit the title. */
class DeleteAccountClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as CreatePlaylistFragment).binding.run {
                appBarLayout.setExpanded(true)
                etTitle.requestFocus()
            }
        }
    }
}
