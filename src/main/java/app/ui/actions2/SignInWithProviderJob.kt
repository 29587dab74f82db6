/*
 * Registers the user through the given OAuth provider with the view model's age and selected
 * country code, then emits BirthdayEvent. selectedCountry must be non-null when the job runs.
 */
package app.ui.actions2

import register.BirthdayEvent

class SignInWithProviderJob(private val viewModel: CountrySelectViewModel, private val provider: String) {
    suspend fun run() {
        val accountManager = viewModel.accountManager
        val year = viewModel.age
        val code = viewModel.selectedCountry!!.code

        accountManager.registerOAuth(year, code, provider)
        viewModel.emit(BirthdayEvent)
    }
}
