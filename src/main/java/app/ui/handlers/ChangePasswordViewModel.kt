/*
 * Changes the account password through AccountManager inside launchCounted. It emits
 * PasswordChangeSuccess when that call returns true and PasswordChangeFailure otherwise.
 */
package app.ui.handlers

import base.BaseViewModel
import app.playlist3.AccountManager

class ChangePasswordViewModel(private val userService: AccountManager) : BaseViewModel<PasswordChangeState>(){

    fun changePassword(oldPassword: String, newPassword: String) {
        launchCounted {
            if (userService.changePassword(oldPassword, newPassword)) {
                notifyValue(PasswordChangeSuccess)
            } else {
                notifyValue(PasswordChangeFailure)
            }
        }
    }
}
