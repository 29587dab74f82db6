package app.ui.handlers

import base.BaseViewModel
import app.playlist3.AccountManager

class SetPasswordViewModel(private val userService: AccountManager) : BaseViewModel<SetPasswordState>(){

    fun setPassword(password: String) {
        launch {
            // Success is posted whenever this call returns; no result is checked.
            userService.setPassword(password)
            postState(SetPasswordSuccess)
        }
    }
}
