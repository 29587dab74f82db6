package app.errors

import android.content.Context
import app.playlist3.AccountManager
import app.playlist3.NetworkErrors
import connectivity.NoInternetViewModel
import kotlinx.coroutines.launch

class AppStatusViewModel(
    val context: Context,
    val userService: AccountManager
) : NoInternetViewModel<UpdateEvent>() {

    /**
     * Set by checkUpdate: 0 means update recommended, 1 required; null until a check matches.
     */
    var updateStatus: Int? = null

    // errorInfo (NoInternetViewModel): each error event overwrites it; ClickHandler type 0 sets it
    // back to null.

    var minVersion: String = "22"

    init {
        launch {
            userService.refreshUser()
        }

        // Observe global errors
        launch {
            NetworkErrors.defaultRetryPolicy.errorFlow().collect(GlobalErrorCollector(this@AppStatusViewModel))
        }

        // Observe no-internet errors
        launch {
            NetworkErrors.networkRetryPolicy.errorFlow().collect(NoInternetCollector(this@AppStatusViewModel))
        }

        // Observe invalid-token errors: each goes to the error listeners, where MainActivity.handleError
        // opens the sign-in screens
        launch {
            NetworkErrors.tokenRetryPolicy.errorFlow().collect { handleException(it.throwable) }
        }

        // The start also called importPlaylists(), which no file defines (its purpose is unknown);
        // the playlists kept while logged out are uploaded by PlaylistRepository when a session
        // starts.
    }
}
