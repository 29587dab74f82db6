package app.ui.actions2

class SendVerificationEmailJob(private val viewModel: RegisterBirthdayViewModel) {
    suspend fun run() {
        val accountManager = viewModel.accountManager
        val year = viewModel.year
        // !! throws if no country is selected. The register button checks this before starting the
        // job.
        val code = viewModel.selectedCountry()!!.code

        accountManager.registerUser(year, code, "email")
        viewModel.emit(Complete)
    }
}
