/*
 * Exposes the menu's version text and the signed-in user's state as observable properties. These
 * are filled from the account manager's session events once the view model is built.
 */
package menu

import android.content.Context
import base.BaseViewModel
import com.muzal.app.BuildConfig
import com.muzal.app.R
import app.delegates.ObservableDelegate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import music.model.GroupStatus
import app.playlist3.AccountManager
import app.playlist3.SyncEvent
import app.playlist3.UserLoaded

class MenuViewModel(context: Context, val userService: AccountManager) : BaseViewModel<MenuItem>() {
    /**
     * Formats the version name into the menu_version string once, at construction.
     */
    val appVersion by ObservableDelegate(
        context.getString(
            R.string.menu_version, BuildConfig.VERSION_NAME
        )
    )

    var user: UserProfile? by ObservableDelegate<UserProfile?>(null)
        private set

    /**
     * Starts as true and keeps that value until a loaded user's email says otherwise.
     */
    var emailVisible: Boolean by ObservableDelegate(true)
        private set

    var userActive: Boolean by ObservableDelegate(false)
        private set
    /** The loading state under the name the menu layout reads. */
    fun getIsLoading() = isLoading

    private class ProfileUpdateCollector : FlowCollector<SyncEvent> {
        private val target: MenuViewModel

        constructor(target: MenuViewModel) {
            this.target = target
        }

        override suspend fun emit(value: SyncEvent) {
            when (value) {
                is UserLoaded -> {
                    target.user = UserProfile(value.user)
                    // The email is hidden for addresses that contain the fixed domain string.
                    target.emailVisible = !value.user.email.contains("app.company.example")
                    // A user with no groups, or with none equal to ACTIVE, counts as inactive.
                    target.userActive = value.user.groups.any { it == GroupStatus.ACTIVE }
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    init {
        launch {
            userService.sessionState.collect(
                ProfileUpdateCollector(this@MenuViewModel)
            )
        }
    }
}
