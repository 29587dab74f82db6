/*
 * Handles the create and back buttons of three fragments through one View.OnClickListener, and
 * mCode picks the behaviour. Code 0 leaves the account details screen, code 1 checks playlist
 * limits on the dashboard before opening the create playlist screen, and any other code submits
 * the form on the create playlist screen. Each branch casts mRef to the fragment it expects, so a
 * code paired with the wrong fragment throws ClassCastException on click.
 */
package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.dashboard.models.DashboardDirections
import app.dashboard.models.MaxPlaylistsCloseClick
import app.dashboard.models.MaxPlaylistsLoginClick
import dialog.showEmailDialog
import app.errors.UiCallback
import navigation.navigateSafe
import androidx.navigation.fragment.findNavController
import app.dialog.showGeneralDialog
import com.muzal.app.R
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment

class CreateClickListener(val mRef: BaseFragment<*, *>, val mCode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mCode) {
            0 -> (mRef as AccountDetailsFragment).findNavController().navigateUp()
            1 -> {
                (mRef as DashboardFragment).run {
                    analytics.logEvent("Dashboard_Create", null)
                    if (ui.isLoggedIn) {
                        // A logged-in user whose account is not active is held to fewer than three
                        // playlists: with 3 or more, the email validation dialog is shown and
                        // navigation is skipped. The !! on the email throws NullPointerException
                        // when ui.user or its email is null.
                        if (!ui.userActive && ui.playlists.size >= 3) {
                            requireContext().showEmailDialog(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning),
                                getString(R.string.validate_email_title),
                                getString(R.string.validate_email_limit_message),
                                ui.user?.email!!,
                                cancelText = getString(R.string.validate_email_limit_positive)
                            )
                            return
                        }
                    }
                    // A guest holding exactly three playlists gets the limit dialog, whose
                    // positive and negative buttons are wired to MaxPlaylistsCloseClick and
                    // MaxPlaylistsLoginClick with this fragment.
                    if (!ui.isLoggedIn) {
                        if (ui.playlists.size == 3) {
                            requireContext().showGeneralDialog(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning),
                                requireContext().getString(R.string.dialog_playlist_limit_title),
                                requireContext().getString(R.string.dialog_playlist_limit_message),
                                requireContext().getString(R.string.dialog_playlist_limit_positive),
                                requireContext().getString(R.string.dialog_playlist_limit_negative),
                                onPositiveBtnClicked = MaxPlaylistsCloseClick(this),
                                onNegativeBtnClicked = MaxPlaylistsLoginClick(this)
                            )
                            return
                        }
                    }
                    (activity as? UiCallback)?.showFragment(null)
                    // Reached only when neither limit check returned. If the activity implements
                    // UiCallback it is first given a null fragment, then navigation passes
                    // R.id.dashboardFragment and null to the generated direction.
                    findNavController().navigateSafe(
                        DashboardDirections.actionDashboardToCreatePlaylist(R.id.dashboardFragment, null)
                    )
                }
            }
            else -> {
                (mRef as CreatePlaylistFragment).run {
                    analytics.logEvent("CreatePlaylist_Create", null)
                    binding.run {
                        // An empty title falls back to the default playlist title string, and the
                        // genre ids follow the order of the view model's selectedGenres.
                        ui.createPlaylistCoroutine(
                            if (etTitle.value.isNotEmpty()) etTitle.value
                            else requireContext().getString(R.string.playlist_title_default),
                            ui.selectedGenres.map { it.genre.id }
                        )
                    }
                }
            }
        }
    }
}

/** The dashboard's view model, as these handlers name it. */
private val DashboardFragment.ui get() = viewModel
