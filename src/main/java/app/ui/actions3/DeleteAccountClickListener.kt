package app.ui.actions3

import android.view.View
import com.renrerel.app.ui.account.AccountFragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment

/**
 * Index 0: the account screen deletes the account (auth/delete), then ProbeLambda posts the state.
 * Index 2 (create screen, toolbar edit button): opens the header again to edit the title.
 */
class DeleteAccountClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.analytics.logEvent("Account_Delete", null)
                val viewModel = fragment.viewModel
                viewModel.launchWithFlag(flag = true) { ProbeLambda(viewModel).run() }
            }
            2 -> (target as CreatePlaylistFragment).binding.run {
                appBarLayout.setExpanded(true)
                etTitle.requestFocus()
            }
        }
    }
}
