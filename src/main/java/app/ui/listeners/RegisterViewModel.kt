package app.ui.listeners

import app.binding.BaseViewModel
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.ui.actions2.CountryItem
import app.delegates.ObservableDelegate
import menu.UserProfile

class RegisterViewModel(
    val userService: AccountManager,
    val playlistsService: PlaylistRepository
) : BaseViewModel<ClickSupport>() {

    var user by ObservableDelegate<UserProfile?>(null)

    var selectedCountry by ObservableDelegate<CountryItem?>(null)
    var visibleCountries by ObservableDelegate<List<CountryItem>>(emptyList())
    var countries by ObservableDelegate<List<CountryItem>>(emptyList())

    var emailVisible by ObservableDelegate(true)

    /** The country list shows [list] (all countries, or those matching the search). */
    fun showCountries(list: List<CountryItem>) {
        visibleCountries = list
    }

    init {
        // Profile loading starts as soon as the model is built and counts toward the busy state
        // until it finishes or fails.
        launchCounted { loadProfileCoroutine() }
    }

    /** Shows the given countries in the picker; after a pick the whole list shows again. */
    fun showCountries(list: List<CountryItem>) {
        visibleCountries = list
    }
}
