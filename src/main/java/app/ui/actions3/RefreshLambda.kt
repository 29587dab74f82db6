/*
 * Clears the user session first, then posts DoneState to the view model.
 */
package app.ui.actions3

class RefreshLambda(private val viewModel: AccountSettingsViewModel) {
    fun run() {
        viewModel.userService.clearSession()
        viewModel.postState(DoneState)
    }
}
