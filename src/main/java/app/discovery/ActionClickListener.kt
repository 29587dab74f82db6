/*
 * Handles a click by casting target to the type its kind needs and running the matching action: a
 * plain callback, an analytics event, dismissing a dialog before its secondary action, or asking
 * to confirm a filter reset.
 */
package app.discovery

import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.EmailValidationDialog
import app.dialog.showGeneralDialog
import app.discover.DiscoverFiltersFragment
import app.discover.ResetFiltersCancelAction
import app.discover.ResetFiltersConfirmAction
import com.muzal.app.R
import com.renrerel.app.ui.auth.intro.IntroFragment

/*
* dispatches the click to the action selected by kind
* */
class ActionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The cast to a function type can't be fully checked at run time, and a target of the wrong
     * type for its kind throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> {
                val fragment = target as IntroFragment
                fragment.analytics.logEvent("Auth_Apple", null)
            }
            2 -> {
                val dialog = target as EmailValidationDialog
                dialog.dismiss()
                // Called after dismiss, so the action runs once the dialog has been told to close.
                dialog.onSecondaryAction.invoke()
            }
            else -> {
                // Every other kind, including negative values, lands here.
                val fragment = target as DiscoverFiltersFragment
                fragment.analytics.logEvent("EditFilters_ResetFilters", null)
                val context = fragment.requireContext()
                val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_warning)
                val title = fragment.getString(R.string.filters_reset_dialog_title)
                val positive = fragment.getString(R.string.filters_reset_dialog_positive)
                val negative = fragment.getString(R.string.filters_reset_dialog_negative)
                // Cancel and confirm are action objects bound to the fragment, passed as the last
                // two arguments.
                context.showGeneralDialog(
                    drawable, title, null, positive, negative, null, null, true,
                    ResetFiltersCancelAction(fragment), ResetFiltersConfirmAction(fragment)
                )
            }
        }
    }
}
