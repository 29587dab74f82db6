package app.auth

import app.api.UserService
import app.base.BaseViewModel
import app.binding.BaseViewModel.ListenerNotifier

public class LoginViewModel(
    public val userService: UserService,
) : BaseViewModel<LoginEvent>() {

    /**
     * Any exception from login becomes LoginFailedEvent with the same token and provider.
     */
    public fun login(token: String, provider: String) {
        launch(showLoading = true) {
            try {
                userService.login(token, provider)
                postEvent(this@LoginViewModel, LoginSucceededEvent)
            } catch (e: Exception) {
                postEvent(this@LoginViewModel, LoginFailedEvent(token, provider))
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun postEvent(viewModel: LoginViewModel, event: LoginEvent) {
            // Posting to handler defers delivery, so listeners run after this call returns.
            viewModel.handler.post(ListenerNotifier(viewModel, event))
        }
    }
}
