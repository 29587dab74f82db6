/*
 * Handles two clicks by mCode. Code 0 hides the keyboard and opens the countries overlay on
 * account details, and any other code logs an event and shows the email verification dialog on the
 * dashboard. Each branch casts mRef to its fragment, so a mismatched code fails with
 * ClassCastException.
 */
package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.dashboard.models.VerifyEmailResendClick
import app.dashboard.models.VerifyEmailUpdateClick
import dialog.showEmailDialog
import util.HelperUtils
import com.muzal.app.R
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import com.renrerel.app.ui.dashboard.DashboardFragment

class VerifyEmailClickListener(val mRef: BaseFragment<*, *>, val mCode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mCode) {
            0 -> {
                (mRef as AccountDetailsFragment).run {
                    analytics.logEvent("EditAccount_ChangeCountry", null)
                    HelperUtils.hideKeyboard(this, v)
                    countriesOverlayVisible = true
                }
            }
            else -> {
                (mRef as DashboardFragment).run {
                    analytics.logEvent("Dashboard_VerifyEmail", null)
                    // The dialog's two buttons are wired to VerifyEmailUpdateClick and
                    // VerifyEmailResendClick with this fragment. ui.user?.email!! throws
                    // NullPointerException when no user or email is loaded, so this branch expects
                    // a loaded profile with an email.
                    requireContext().showEmailDialog(
                        ContextCompat.getDrawable(requireContext(), R.drawable.illustration_email),
                        getString(R.string.validate_email_title),
                        getString(R.string.dialog_validate_email_message),
                        ui.user?.email!!,
                        updateText = getString(R.string.dialog_validate_email_positive),
                        sendText = getString(R.string.dialog_validate_email_negative),
                        onUpdateEmailBtnClicked = VerifyEmailUpdateClick(this),
                        onSendEmailBtnClicked = VerifyEmailResendClick(this)
                    )
                }
            }
        }
    }
}

/** The dashboard's view model, as these handlers name it. */
private val DashboardFragment.ui get() = viewModel
