package app.errors

/**
 * Passes code and message unchanged to userService.activateAccount.
 */
suspend fun AppStatusViewModel.logSubmit(code: Long, message: String) {
        userService.activateAccount(code, message)
    }
