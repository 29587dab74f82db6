package app.auth.flow

import app.binding.ObservableViewModel

/**
 * Logs in through the user service, then posts the success or failure event
 * to the view model's listeners on its main handler.
 **/
suspend fun login(viewModel: AuthViewModel, token: String, provider: String) {
    try {
        viewModel.userService.oauthLogin(token, provider)
        // Both events are posted through mainHandler rather than sent directly from this
        // coroutine.
        viewModel.mainHandler.post(ObservableViewModel.ListenerNotifier(viewModel, LoginSucceededEvent))
    } catch (e: Exception) {
        viewModel.mainHandler.post(ObservableViewModel.ListenerNotifier(viewModel, LoginFailedEvent(token, provider)))
    }
}
