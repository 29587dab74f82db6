/*
 * A view model for account setup that forwards name, email and token unchanged to
 * AccountManager.setAccountInfo.
 */
package app.ui.actions2

import app.playlist3.AccountManager
import base.BaseViewModel

class SetupAccountViewModel(

    val userService: AccountManager,
): BaseViewModel<Unit>() {

    fun setAccountInfo(name: String, email: String, token: String) {
        userService.setAccountInfo(name, email, token)
    }

}
