/*
 * One click listener serves two screens, chosen by kind: kind 0 navigates the feedback fragment up
 * one destination, and any other kind dismisses the delete-playlist dialog and then runs its
 * negative-button callback. The target must match the kind, or the cast throws.
 */
package app.ui.feedback

import android.view.View
import app.dialog.DeletePlaylistDialog
import androidx.navigation.fragment.NavHostFragment
import com.renrerel.app.ui.account.feedback.FeedbackFragment

class DialogClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val host = target as FeedbackFragment
                val helper = NavHostFragment.findNavController(host)
                helper.navigateUp()
            }
            else -> {
                val host = target as DeletePlaylistDialog
                // Dismissed first, so onNegativeBtnClicked runs with the dialog already closed.
                host.dismiss()
                host.onNegativeBtnClicked.invoke()
            }
        }
    }
}
