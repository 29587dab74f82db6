/*
 * Routes one click to one of two screens by index. Index 0 logs an analytics event and launches
 * the login activity through the LoginFragment's loginLauncher. Any other index logs a reset event
 * and opens a cancelable warning dialog on a FiltersFragment, and that dialog's buttons are
 * handled by ResetConfirmListener and ResetCancelListener.
 */
package app.auth

import android.content.Intent
import android.view.View
import app.base.BaseFragment
import app.dialog.showGeneralDialog
import app.filters.FiltersFragment
import app.filters.ResetCancelListener
import app.filters.ResetConfirmListener
import com.muzal.app.R
import com.renrerel.app.ui.auth.intro.GoogleLoginActivity
import com.renrerel.app.ui.auth.login.LoginFragment

// Shared click handler; index selects which screen's button it serves.
public class GoogleLoginClickListener(fragment: BaseFragment<*, *>, public val index: Int) :
        View.OnClickListener {
    /**
     * Kept as Any and cast in each branch, so index 0 needs a LoginFragment and every other index
     * needs a FiltersFragment.
     */
    public val target: Any = fragment

    public override fun onClick(v: View) {
        when (index) {
            0 -> {
                val _f = target as LoginFragment
                _f.analytics.logEvent("Login_Google", null)
                val intent = Intent(_f.requireActivity(), GoogleLoginActivity::class.java)
                _f.loginLauncher.launch(intent)
            }
            else -> {
                val _f = target as FiltersFragment
                _f.analytics.logEvent("EditFilters_ResetFilters", null)
                val context = _f.requireContext()
                val drawable = androidx.core.content.ContextCompat.getDrawable(_f.requireContext(), R.drawable.ic_warning)
                val title = _f.getString(R.string.filters_reset_dialog_title)
                val positive = _f.getString(R.string.filters_reset_dialog_positive)
                val negative = _f.getString(R.string.filters_reset_dialog_negative)
                // The positive-button string is passed as note and the negative-button string as
                // actionLabel. Both button listeners get the fragment so they can act on it when
                // pressed.
                context.showGeneralDialog(
                    drawable,
                    title,
                    note = positive,
                    actionLabel = negative,
                    cancelable = true,
                    onPositiveBtnClicked = ResetConfirmListener(_f),
                    onNegativeBtnClicked = ResetCancelListener(_f),
                )
            }
        }
    }
}
