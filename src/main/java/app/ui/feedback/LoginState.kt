/*
 * The two outcomes published after feedback is sent through the account manager.
 */
package app.ui.feedback

sealed class LoginState {
    object Success : LoginState()
    object Failure : LoginState()
}
