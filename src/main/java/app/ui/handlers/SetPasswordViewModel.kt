/*
 * Sets a new password through AccountManager inside launchCounted, then emits SetPasswordSuccess
 * after that call returns normally.
 */
package app.ui.handlers

import base.BaseViewModel
import app.playlist3.AccountManager

class SetPasswordViewModel(private val userService: AccountManager) : BaseViewModel<SetPasswordState>(){

    fun setPassword(password: String) {
        launchCounted {
            userService.setPassword(password)
            notifyValue(SetPasswordSuccess)
        }
    }
}
