/*
 * Holds the sync screen's platform rows and whether any of them is checked. Collection of the
 * account manager's session state starts at construction, and PlatformCollector refills both
 * properties on every UserLoaded, so they stay empty and false until then. Linking and unlinking
 * run through doWithLoading.
 */
package app.sync

import android.content.Context
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.binding.BaseViewModel
import app.delegates.ObservableDelegate as Bindable
import kotlinx.coroutines.launch

class SyncViewModel2(
    val context: Context,
    private val userService: AccountManager,
    val playlistsService: PlaylistRepository
) : BaseViewModel<SyncState>() {

    var platforms: List<SyncPlatformViewModel> by Bindable(listOf())
        internal set
    var platformChecked: Boolean by Bindable(false)

    init {
        launch { userService.sessionState.collect(PlatformCollector(this@SyncViewModel2)) }
    }

    fun connectPlatform(serverAuthCode: String, platform: String) {
        doWithLoading {
            userService.linkPlatform(platform, serverAuthCode)
        }
    }

    fun disconnectPlatform(platform: String) {
        doWithLoading {
            userService.unlinkPlatform(platform, false)
        }
    }

    fun togglePlatform(item: SyncPlatformViewModel) {
        val checked = !item.checked
        item.checked = checked
        // Recomputed from all rows, so unchecking one row leaves the flag true while another stays
        // checked.
        platformChecked = platforms.any { it.checked }
    }

    /** Links the new playlist to every checked platform, then posts [SyncStateIdle]. */
    fun linkPlaylist(playlistId: Long) {
        launchWithFlag { SyncSelectedPlaylists(this@SyncViewModel2, playlistId).run(this) }
    }
}
