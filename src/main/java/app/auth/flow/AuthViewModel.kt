package app.auth.flow

import app.playlist3.AccountManager
import connectivity.NoInternetViewModel

/**
 * ViewModel for the authentication flow.
 */
class AuthViewModel(
    val userService: AccountManager
) : NoInternetViewModel<AuthEvent>()
