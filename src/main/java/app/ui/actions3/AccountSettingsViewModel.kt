package app.ui.actions3

import androidx.databinding.Bindable
import app.binding.BaseViewModel
import app.playlist3.AccountManager
import com.renrerel.app.BR
import music.model.AuthProvider

/**
 * Account screen: which password item shows (change for e-mail accounts, set for social ones),
 * delete (ProbeLambda) and logout (RefreshLambda).
 */
class AccountSettingsViewModel(val userService: AccountManager) : BaseViewModel<UiState>() {

    @get:Bindable
    var canChangePassword: Boolean = false
        private set(value) { field = value; notifyPropertyChanged(BR.canChangePassword) }

    @get:Bindable
    var canSetPassword: Boolean = false
        private set(value) { field = value; notifyPropertyChanged(BR.canSetPassword) }

    init {
        launchCounted {
            val providers = userService.userInfo().providers
            canChangePassword = AuthProvider.EMAIL in providers
            canSetPassword = !canChangePassword
        }
    }

    fun postState(state: UiState) = notifyValue(state)
}
