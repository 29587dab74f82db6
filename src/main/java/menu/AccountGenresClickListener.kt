/*
 * Handles two unrelated clicks, chosen by the which value given at construction: which 0 treats
 * the target as the menu screen and opens the account screen, and any other value treats it as the
 * genre editor and saves its genres. In the genre branch nothing happens without a playlist id.
 * With no selected filter in either group list the genres save at once; otherwise a warning dialog
 * asks before saving.
 */
package menu

import android.view.View
import app.dialog.showGeneralDialog
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.menu.MenuFragment
import app.ui.genres.EditGenresCancelAction
import app.ui.genres.EditGenresFragment
import app.ui.genres.EditGenresSaveAction
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateSafe
import app.playlist.PlaylistDetailViewModel

/**
 * Click listener for the menu's account entry (which == 0) and the edit genres save button.
 */
internal class AccountGenresClickListener(
    private val target: BaseFragment<*, *>,
    private val which: Int,
) : View.OnClickListener {

    /**
     * The target is cast separately in each branch, so a which value paired with the wrong
     * fragment type throws ClassCastException here.
     */
    override fun onClick(v: View) {
        when (which) {
            0 -> {
                val fragment = target as MenuFragment
                fragment.analytics.logEvent("Menu_Account", null)
                val directions = MenuFragmentDirections.actionMenuToAccount()
                NavHostFragment.findNavController(fragment).navigateSafe(directions)
            }
            else -> {
                val fragment = target as EditGenresFragment
                val playlistId = fragment.playlistId
                if (playlistId != null) {
                    // The id is converted once and reused by both the direct save and the dialog's
                    // save action.
                    val id = playlistId.toLong()
                    // Save right away only when no filter is selected, otherwise ask first.
                    if (!(fragment.viewModel as PlaylistDetailViewModel).mainFilterGroups.any { group -> group.filters.any { it.isSelected } } &&
                        !(fragment.viewModel as PlaylistDetailViewModel).otherFilterGroups.any { group -> group.filters.any { it.isSelected } }
                    ) {
                        fragment.analytics.logEvent("EditGenres_Save", null)
                        fragment.viewModel.saveGenres(id)
                        return
                    }
                    val context = fragment.requireContext()
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning)
                    val title = fragment.getString(R.string.edit_genres_filters_dialog_title)
                    val message = fragment.getString(R.string.edit_genres_filters_dialog_message)
                    val positive = fragment.getString(R.string.edit_genres_filters_dialog_positive)
                    val negative = fragment.getString(R.string.edit_genres_filters_dialog_negative)
                    // The positive button runs the cancel action and the negative button runs the
                    // save action with the same id. Because cancelable is true, the user can also
                    // dismiss the dialog without pressing either button.
                    context.showGeneralDialog(
                        drawable,
                        title,
                        message,
                        positive,
                        negative,
                        cancelable = true,
                        onPositiveBtnClicked = EditGenresCancelAction(fragment),
                        onNegativeBtnClicked = EditGenresSaveAction(fragment, id),
                    )
                }
            }
        }
    }

}
