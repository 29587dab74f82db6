/*
 * Fills the view model with the current country and the full country list, then recomputes the
 * visible list. It emits Load only after every field is set, so observers see the filled state.
 */
package app.ui.actions2

import register.Load

class LoadRegionsJob(private val viewModel: CountrySelectViewModel) {
    suspend fun run() {
        val accountManager = viewModel.accountManager

        val countryInfo = accountManager.currentCountry()
        viewModel.currentCountry = CountryItem(countryInfo)

        val platforms = accountManager.countries.awaitValue()
        viewModel.allCountries = platforms.map { CountryItem(it) }
        viewModel.visibleCountries = viewModel.filteredCountries()
        viewModel.emit(Load)
    }
}
