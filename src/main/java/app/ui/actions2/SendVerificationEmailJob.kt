/*
 * Registers the user by email with the view model's age and selected country code, then emits
 * BirthdayEvent. selectedCountry must be non-null, and ButtonClickListener checks this before
 * launching the job.
 */
package app.ui.actions2

import register.BirthdayEvent

class SendVerificationEmailJob(private val viewModel: CountrySelectViewModel) {
    suspend fun run() {
        val accountManager = viewModel.accountManager
        val year = viewModel.age
        val code = viewModel.selectedCountry!!.code

        accountManager.registerUser(year, code, "email")
        viewModel.emit(BirthdayEvent)
    }
}
