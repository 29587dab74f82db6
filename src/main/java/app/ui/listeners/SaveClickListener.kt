/*
 * Handles three save-or-continue clicks by mCode. Code 0 saves the edited name from account
 * details, code 1 opens the menu from the dashboard, and other codes carry the chosen genres to
 * the update playlist screen. Each branch casts mRef to the fragment it expects, so the code must
 * match the fragment.
 */
package app.ui.listeners

import android.view.View
import app.base.BaseFragment
import app.dashboard.models.DashboardDirections
import navigation.navigateSafe
import androidx.navigation.fragment.findNavController
import util.HelperUtils
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.update.choosegenres.ChooseGenresFragment
import app.genres.ChooseGenresFragmentDirections
import app.genres.ChooseGenresViewModel

class SaveClickListener(val mRef: BaseFragment<*, *>, val mCode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mCode) {
            0 -> {
                (mRef as AccountDetailsFragment).run {
                    analytics.logEvent("EditAccount_Save", null)
                    HelperUtils.hideKeyboard(this, v)
                    val viewModel = this.viewModel
                    // The name is read at click time, before the coroutine starts, so edits made
                    // to the field after the click do not change what gets saved.
                    val name = binding.nameEtProfile.value
                    viewModel.launchWithFlag { viewModel.saveNameCoroutine(name) }
                }
            }
            1 -> {
                (mRef as DashboardFragment).run {
                    analytics.logEvent("Dashboard_Menu", null)
                    val direction = DashboardDirections.actionDashboardToMenu()
                    findNavController().navigateSafe(direction)
                }
            }
            else -> {
                (mRef as ChooseGenresFragment).run {
                    analytics.logEvent("AllSuggestions_Continue", null)
                    val controller = findNavController()
                    // Genre ids are flattened to a LongArray for the navigation argument, keeping
                    // selection order, and true is passed as the direction's second argument.
                    val ids = viewModel.selectedGenres.map { it.genre.id }.toLongArray()
                    val direction = ChooseGenresFragmentDirections.actionChooseGenresToUpdatePlaylist(ids, true)
                    controller.navigateSafe(direction)
                }
            }
        }
    }
}
