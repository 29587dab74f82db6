/*
 * Suspends while the user service deletes the account, then posts ReadyState on success or
 * IdleState otherwise.
 */
package app.ui.actions3

class ProbeLambda(private val viewModel: AccountSettingsViewModel) {
    suspend fun run() {
        val ok = viewModel.userService.deleteAccount()
        if (ok) {
            viewModel.postState(ReadyState)
        } else {
            viewModel.postState(IdleState)
        }
    }
}
