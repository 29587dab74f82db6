package app.ui.listeners

import app.binding.BaseViewModel
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.ui.actions2.CountryItem
import com.renrerel.app.ui.auth.register.CountryItemViewModel
import com.renrerel.app.ui.menu.UserViewModel
import observable.bindable
import screens.ScreenViewModel

class RegisterViewModel(
    val userService: AccountManager,
    val playlistsService: PlaylistRepository
) : ScreenViewModel<ClickSupport>() {

    val user by bindable<UserViewModel?>()

    var selectedCountry by bindable<CountryItemViewModel?>()
    var visibleCountries by bindable<List<CountryItem>>(emptyList())
    var countries by bindable<List<CountryItem>>(emptyList())

    var emailVisible by bindable(true)

    init {
        // Profile loading starts as soon as the model is built and counts toward the busy state
        // until it finishes or fails.
        BaseViewModel.launchCounted(this, function = LoadProfileCoroutine(this))
    }
}
