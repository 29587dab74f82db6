package app.auth.flow

import app.playlist3.AccountManager
import app.base.BaseViewModel

/**
 * ViewModel for the authentication flow.
 */
class AuthViewModel(
    val userService: AccountManager
) : BaseViewModel<AuthEvent>()
