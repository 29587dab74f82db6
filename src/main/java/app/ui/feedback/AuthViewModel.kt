package app.ui.feedback

import app.delegates.ObservableDelegate
import app.playlist3.AccountManager
import app.binding.BaseViewModel

class AuthViewModel(val userService: AccountManager) : BaseViewModel<LoginState>() {

    /**
     * Starts as false and goes through ObservableDelegate, not a plain field.
     */
    var error: Boolean by ObservableDelegate(false)

    /** Sends the message (support/send_feedback); the result arrives as Success or Failure. */
    fun sendFeedback(text: String) = launchWithFlag(flag = true) { checkLoginCoroutine(text) }
}
