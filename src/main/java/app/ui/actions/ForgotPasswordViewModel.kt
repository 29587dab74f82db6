package app.ui.actions

import app.base.BaseViewModel
import app.playlist3.AccountManager

/**
 * Sends password reset emails through the user service.
 */
class ForgotPasswordViewModel(
    internal val userService: AccountManager
) : BaseViewModel<ResetState>() {

    /**
     * The outcome comes back as posted state, not as a return value. A false result posts
     * ResetFailed.
     */
    fun sendResetEmail(email: String) {
        launchWithFlag(flag = true) {
            if (userService.forgotPassword(email)) {
                // Forward password reset confirmation to view
                notifyValue(ResetSucceeded)
            } else {
                // Forward password reset failure to view
                notifyValue(ResetFailed)
            }
        }
    }
}
