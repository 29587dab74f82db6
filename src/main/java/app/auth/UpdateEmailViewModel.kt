package app.auth

import app.binding.BaseViewModel
import app.playlist3.AccountManager

/**
 * Change of the account's e-mail (auth/change_email); Unit is posted once the server took it.
 */
class UpdateEmailViewModel(val userService: AccountManager) : BaseViewModel<Unit>() {

    fun changeEmail(email: String) = launchWithFlag(flag = true) {
        userService.changeEmail(email)
        notifyValue(Unit)
    }
}
