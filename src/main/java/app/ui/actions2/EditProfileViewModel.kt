package app.ui.actions2

import app.binding.BaseViewModel
import app.playlist3.AccountManager
import register.RegisterAction
import register.RegisterSucceededEvent

/**
 * E-mail sign-up form: the e-mail must not be registered yet (auth/check_email); the account
 * itself is created at the end of the sign-up, on the birthday screen.
 */
class EditProfileViewModel(val userService: AccountManager) : BaseViewModel<RegisterAction>() {

    fun register(email: String) = launchWithFlag(flag = true) {
        if (!userService.checkEmail(email)) throw IllegalStateException("This e-mail is already registered")
        notifyValue(RegisterSucceededEvent)
    }
}
