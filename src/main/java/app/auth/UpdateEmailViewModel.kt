package app.auth

import app.binding.BaseViewModel
import app.playlist3.AccountManager

/**
 * Change of the account's e-mail (auth/change_email); Unit is posted once the server took it.
 */
class UpdateEmailViewModel(val userService: AccountManager) : BaseViewModel<Unit>() {
    /** The save in progress, as the layout reads it. */
    val isSaving get() = isBusy

    fun changeEmail(email: String) = launchWithFlag(flag = true) {
        userService.changeEmail(email)
        notifyValue(Unit)
    }
}
