package settings

import androidx.databinding.Bindable
import app.binding.BaseViewModel
import app.playlist3.AccountManager
import app.playlist3.NetworkErrors
import app.playlist3.UpdateUserSettingLambda
import app.retry.retry
import com.renrerel.app.BR

/**
 * Settings screen: the "zoomed-in videos" switch, saved to the account (auth/update_user_setting).
 */
class SettingsViewModel(val userService: AccountManager) : BaseViewModel<Unit>() {

    @get:Bindable
    var zoomedInVideos: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.zoomedInVideos)
        }

    fun setZoomedIn(enabled: Boolean) {
        zoomedInVideos = enabled
        launchWithFlag {
            retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { UpdateUserSettingLambda(userService, enabled)() }
        }
    }
}
