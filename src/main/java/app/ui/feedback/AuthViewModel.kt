package app.ui.feedback

import app.delegates.ObservableDelegate
import app.playlist3.AccountManager
import app.binding.BaseViewModel

class AuthViewModel(val userService: AccountManager) : BaseViewModel<LoginState>() {

    /**
     * Starts as false and goes through ObservableDelegate, not a plain field.
     */
    var error: Boolean by ObservableDelegate(false)
}
