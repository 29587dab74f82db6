package app.ui.listeners

import app.ui.actions2.CountryItem
import menu.UserProfile

suspend fun RegisterViewModel.loadProfileCoroutine() {
    countries = userService.countries().map {
        CountryItem(it)
    }
    // Every country starts out visible.
    visibleCountries = countries
    val response = userService.userInfo()
    // This is null when the user's country code matches no listed country.
    selectedCountry = countries.firstOrNull { it.code == response.country }
    // Addresses on the service's own host are generated ones and stay hidden
    emailVisible = !response.email.contains("app.tunes.example")
    user = UserProfile(response)
}
