package app.auth.flow

import app.binding.BaseViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Logs in through the user service, then posts the success or failure event
 * to the view model's listeners on its main handler.
 **/
suspend fun login(viewModel: AuthViewModel, token: String, provider: String) {
    try {
        viewModel.userService.oauthLogin(token, provider)
        // Both events are posted through mainHandler rather than sent directly from this
        // coroutine.
        viewModel.notifyValue(LoginSucceededEvent)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.notifyValue(LoginFailedEvent(token, provider))
    }
}
