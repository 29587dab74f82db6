package app.errors

/**
 * Account activation from the deep link /activate/{userId}/{code}: passes both to
 * userService.activateAccount.
 */
suspend fun AppStatusViewModel.logSubmit(userId: Long, activationCode: String) {
        userService.activateAccount(userId, activationCode)
    }
