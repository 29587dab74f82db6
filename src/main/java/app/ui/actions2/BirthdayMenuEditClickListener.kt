/*
 * Handles clicks for three screens selected by kind. Kind 0 opens an age picker dialog on the
 * birthday registration screen. Kind 1 logs an event and navigates from the menu to the feedback
 * screen. Any other kind hides the keyboard and saves the edited genres. The dialog's OK button
 * hands the picker to BirthdayPickerListener, which writes the chosen value back to the same
 * button text that this code reads to preset the picker.
 */
package app.ui.actions2

import androidx.navigation.fragment.NavHostFragment
import android.app.AlertDialog
import android.view.View
import android.widget.NumberPicker
import app.ui.genres.EditGenresFragment
import com.muzal.app.R
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.menu.MenuFragment
import menu.MenuFragmentDirections
import navigation.NavHelper
import util.HelperUtils

class BirthdayMenuEditClickListener(
    /** Фрагмент, которому принадлежит кнопка. */
    private val owner: Any,
    /**
     * 0 - поле выбора возраста — [RegisterBirthdayFragment],
     * 1 - кнопка обратной связи — [MenuFragment],
     * 2 - кнопка сохранения жанров — [EditGenresFragment].
     * */
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {
            0 -> {

                owner as RegisterBirthdayFragment

                val picker = NumberPicker(owner.requireContext())

                picker.minValue = 1

                picker.maxValue = 100

                picker.wrapSelectorWheel = false

                // The button's text holds the last picked age, so reopening the dialog starts from
                // it; when the text is empty the picker keeps its own starting value.
                if (owner.binding.confirmButton.text.isNotEmpty()) {

                    picker.value = owner.binding.confirmButton.text.toString().toInt()
                }

                val dialog: AlertDialog.Builder = AlertDialog.Builder(owner.requireContext())

                dialog.setView(picker)

                dialog.setTitle(owner.getString(R.string.register_birthday_hint))

                dialog.setPositiveButton("OK", BirthdayPickerListener(owner, picker))

                dialog.setNegativeButton("Close", CloseClickListener.instance)

                dialog.show()
            }
            1 -> {
                owner as MenuFragment

                owner.analytics.logEvent("Menu_MyFeedback", null)

                NavHelper.navigate(
                    NavHostFragment.findNavController(owner),

                    MenuFragmentDirections.actionMenuToFeedback()

                )

            }
            else -> {
                owner as EditGenresFragment

                HelperUtils.hideKeyboard(owner, v)

                // Nothing is saved when the fragment has no playlistId.
                owner.playlistId?.let { owner.viewModel.updatePlaylist(it) }
            }
        }

    }

}
