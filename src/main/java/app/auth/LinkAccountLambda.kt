package app.auth

/**
 * Success is posted only after the OAuth login (auth/oauth) returns; an exception skips the event.
 */
internal suspend fun LoginViewModel.LinkAccountLambda(provider: String, token: String) {
    userService.oauthLogin(token, provider)
    LoginViewModel.postEvent(this, LoginSucceededEvent)
}
