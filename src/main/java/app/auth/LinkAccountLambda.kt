package app.auth

/**
 * Success is posted only after oauthLink returns; an exception skips the event.
 */
internal suspend fun LoginViewModel.LinkAccountLambda(provider: String, token: String) {
    userService.oauthLink(provider, token)
    LoginViewModel.postEvent(this, LoginSucceededEvent)
}
