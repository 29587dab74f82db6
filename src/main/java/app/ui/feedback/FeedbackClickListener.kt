/*
 * A click listener chosen by kind: kind 0 submits the feedback form, and any other kind hides the
 * keyboard for the clicked view, then navigates the playlists fragment up. The target must match
 * the kind, or the cast throws.
 */
package app.ui.feedback

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.binding.BindingFragment
import com.renrerel.app.ui.account.feedback.FeedbackFragment
import com.renrerel.app.ui.playlists.PlaylistsFragment
import util.HelperUtils

class FeedbackClickListener(
    private val target: BindingFragment<*, *>,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val host = target as FeedbackFragment
                host.submitFeedback()
            }
            else -> {
                val host = target as PlaylistsFragment
                HelperUtils.hideKeyboard(host, view)
                val helper = NavHostFragment.findNavController(host)
                helper.navigateUp()
            }
        }
    }
}
