package app.ui.actions2

import androidx.databinding.Bindable
import app.binding.BaseViewModel
import app.playlist3.AccountManager
import com.renrerel.app.BR
import register.RegisterBirthdayAction

/**
 * Last sign-up step: age, country (with search) and the terms. The countries come from the server
 * (LoadRegionsJob); the account is created by SendVerificationEmailJob (e-mail) or
 * SignInWithProviderJob (Google, Facebook).
 */
class CountrySelectViewModel(val accountManager: AccountManager) : BaseViewModel<RegisterBirthdayAction>() {

    /** Age picked with the number picker, 1 to 100; 0 until one is picked. */
    var age: Int = 0

    var currentCountry: CountryItem? = null

    @get:Bindable
    var selectedCountry: CountryItem? = null
        set(value) { field = value; notifyPropertyChanged(BR.selectedCountry) }

    /** Every country, as loaded. */
    var allCountries: List<CountryItem> = emptyList()

    /** The countries the list shows (all, or those matching the search). */
    var countries: List<CountryItem> = emptyList()
        set(value) { field = value; notifyPropertyChanged(BR.visibleCountries) }

    var visibleCountries: List<CountryItem>
        get() = countries
        set(value) { countries = value }

    val searchQuery: String? get() = null

    init {
        launchCounted { LoadRegionsJob(this@CountrySelectViewModel).run() }
    }

    /** The current country, preselected, when none has been picked yet. */
    fun filteredCountries(): List<CountryItem> {
        if (selectedCountry == null) currentCountry?.let { current ->
            selectedCountry = allCountries.firstOrNull { it.code == current.code }?.also { it.selected = true }
        }
        return allCountries
    }

    fun updateCountries(list: List<CountryItem>) {
        countries = list
    }

    fun emit(action: RegisterBirthdayAction) = notifyValue(action)
}
