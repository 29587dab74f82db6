package settings

import androidx.databinding.Bindable
import app.binding.BaseViewModel
import app.discovery.DiscoveryStyleHub
import app.playlist3.AccountManager
import app.playlist3.IsVideoZoomedCall
import app.playlist3.NetworkErrors
import app.playlist3.UpdateUserSettingLambda
import app.retry.retry
import com.renrerel.app.BR

/**
 * Settings screen: the "zoomed-in videos" switch, read from the account when the screen opens
 * (auth/get_is_video_zoomed) and saved to it (auth/update_user_setting).
 */
class SettingsViewModel(val userService: AccountManager) : BaseViewModel<Unit>() {

    @get:Bindable
    var zoomedInVideos: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.zoomedInVideos)
        }

    /** Set by a tap; a saved value read after it does not undo the tap. */
    private var changed = false

    init {
        launchWithFlag {
            retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { IsVideoZoomedCall(userService)() }
            if (!changed) zoomedInVideos = DiscoveryStyleHub.discoveryVideoStyle.zoomed
        }
    }

    fun setZoomedIn(enabled: Boolean) {
        changed = true
        zoomedInVideos = enabled
        launchWithFlag {
            retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { UpdateUserSettingLambda(userService, enabled)() }
        }
    }
}
