/*
 * Sends the text through the account manager and publishes Success or Failure; any exception other
 * than cancellation counts as failure, so cancellation still propagates.
 */
package app.ui.feedback

import app.playlist3.NetworkErrors
import app.playlist3.SendFeedbackCall
import kotlin.coroutines.cancellation.CancellationException

suspend fun AuthViewModel.checkLoginCoroutine(provider: String) {
    val result = try { userService.sendFeedback(provider) } catch (e: CancellationException) { throw e } catch (e: Exception) { false }
    if (result) {
        notifyValue(LoginState.Success)
    } else {
        notifyValue(LoginState.Failure)
    }
}
