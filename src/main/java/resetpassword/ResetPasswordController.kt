package resetpassword

import app.binding.BaseViewModel
import app.playlist3.AccountManager

/**
 * Emits BaseArgs values; a completed reset is signalled with NoArgs.
 */
class ResetPasswordController(
    val userService: AccountManager,
) : BaseViewModel<BaseArgs>()
