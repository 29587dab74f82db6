package app.errors

import android.content.Context
import delegates.ObservableDelegate
import runtime.m
import app.playlist3.AccountManager
import app.playlist3.NetworkErrors
import viewmodel.BaseViewModel

class AppStatusViewModel(
    val context: Context,
    val userService: AccountManager
) : BaseViewModel<UpdateEvent>() {

    /**
     * Set by checkUpdate: 0 means update recommended, 1 required; null until a check matches.
     */
    var updateStatus: Int? = null

    /**
     * Each error event overwrites this; ClickHandler type 0 sets it back to null.
     */
    var errorInfo: ErrorInfo? by ObservableDelegate<ErrorInfo?>(null)

    var minVersion: String = "22"

    init {
        m {
            userService.refreshUser()
        }

        // Observe global errors
        m {
            NetworkErrors.defaultRetryPolicy.errorFlow().a(GlobalErrorCollector(this@AppStatusViewModel))
        }

        // Observe no-internet errors
        m {
            NetworkErrors.networkRetryPolicy.errorFlow().a(NoInternetCollector(this@AppStatusViewModel))
        }

        m {
            importPlaylists()
        }
    }
}
