/*
 * Runs OAuth logins through AccountManager and reports each outcome as a LoginEvent.
 * LoginSucceededEvent is posted after oauthLogin returns, and LoginFailedEvent when it throws.
 * Both go through the companion postEvent to notifyValue.
 */
package app.auth

import app.playlist3.AccountManager
import app.base.BaseViewModel
import kotlin.coroutines.cancellation.CancellationException

public class LoginViewModel(
    public val userService: AccountManager,
) : BaseViewModel<LoginEvent>() {

    /**
     * Any exception from login but cancellation becomes LoginFailedEvent with the same token and provider.
     */
    public fun login(token: String, provider: String) {
        launchWithFlag(flag = true) {
            try {
                userService.oauthLogin(token, provider)
                postEvent(this@LoginViewModel, LoginSucceededEvent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                postEvent(this@LoginViewModel, LoginFailedEvent(token, provider))
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun postEvent(viewModel: LoginViewModel, event: LoginEvent) {
            viewModel.notifyValue(event)
        }
    }
}
