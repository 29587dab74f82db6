package app.ui.feedback

import app.playlist3.NetworkErrors
import app.playlist3.SendFeedbackCall
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.checkLoginCoroutine(provider: String) {
    val result = withContext(NetworkErrors.contextFor(NetworkErrors.scope) + NetworkErrors.exceptionHandler, SendFeedbackCall(userService, provider))
    // Either outcome is posted through mainHandler rather than notified directly from the
    // coroutine.
    if (result) {
        mainHandler.post(ListenerNotifier(LoginState.Success))
    } else {
        mainHandler.post(ListenerNotifier(LoginState.Failure))
    }
}
