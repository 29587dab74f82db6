package app.ui.actions2

import kotlinx.coroutines.flow.first

class LoadRegionsJob(private val viewModel: RegisterBirthdayViewModel) {
    suspend fun run() {
        val accountManager = viewModel.accountManager

        val countryInfo = accountManager.currentCountry()
        viewModel.currentCountry = CountryItem(countryInfo)

        // Suspends until countries yields a value. currentCountry is already set by then.
        val platforms = accountManager.countries.first()
        viewModel.countries = platforms.map { CountryItem(it) }
        // The visible list is rebuilt from the new countries before Load is emitted.
        viewModel.visibleCountries = viewModel.filteredCountries()
        viewModel.emit(Load)
    }
}
