package app.ui.actions2

class SignInWithProviderJob(private val viewModel: RegisterBirthdayViewModel, private val provider: String) {
    suspend fun run() {
        val accountManager = viewModel.accountManager
        val year = viewModel.year
        val code = viewModel.selectedCountry()!!.code

        // provider is passed through unchanged. Complete is emitted only if registerOAuth returns
        // without throwing.
        accountManager.registerOAuth(year, code, provider)
        viewModel.emit(Complete)
    }
}
