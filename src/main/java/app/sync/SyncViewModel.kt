package app.sync

import android.content.Context
import app.binding.BaseViewModel
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import com.muzal.app.R
import com.renrerel.app.ui.menu.UserViewModel
import music.model.Platform
import runtime.AppRuntime

/**
 * View model for the sync screen. It exposes one item per supported platform and rebuilds the list
 * each time the session emits a loaded user.
 */
class SyncViewModel(
    private val context: Context,
    private val userService: AccountManager,
    private val playlistsService: PlaylistRepository
) : BaseViewModel<Unit>() {
    private var platforms by boundProperty<List<PlatformItem>>(emptyList())
    private var user by boundProperty<UserViewModel?>(null)

    init {
        AppRuntime.createDeferred(this) {
            // Events other than UserLoaded leave the current platform list untouched.
            userService.sessionState.collect { event ->
                when(event) {
                    is UserLoaded -> {
                        // There are always two items, Spotify then YouTube. A platform counts as
                        // linked and synced when the user's platform names include it. Otherwise
                        // the username shows the not-connected string instead of a channel title.
                        platforms = listOf(
                            PlatformItem(
                                context = context,
                                platformId = Platform.SPOTIFY,
                                username = if (Platform.SPOTIFY in event.user.platforms.map { it.name }) event.user.platforms.first { it.name == Platform.SPOTIFY }.channelTitle else context.getString(R.string.sync_platforms_not_connected),
                                linked = Platform.SPOTIFY in event.user.platforms.map { it.name },
                                synced = Platform.SPOTIFY in event.user.platforms.map { it.name }
                            ),
                            PlatformItem(
                                context = context,
                                platformId = Platform.YOUTUBE,
                                username = if (Platform.YOUTUBE in event.user.platforms.map { it.name }) event.user.platforms.first { it.name == Platform.YOUTUBE }.channelTitle else context.getString(R.string.sync_platforms_not_connected),
                                linked = Platform.YOUTUBE in event.user.platforms.map { it.name },
                                synced = Platform.YOUTUBE in event.user.platforms.map { it.name }
                            )
                        )
                        // Let bound views pick up the new platform list
                        notifyPropertyChanged(42)
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * Nothing here updates platforms directly. The list changes only when sessionState emits
     * UserLoaded.
     */
    fun linkPlatform(serverAuthCode: String, platform: String) {
        launch {
            userService.linkPlatform(platform, serverAuthCode)
        }
    }

    /**
     * Playlists are refreshed only when enabled is true, and only after the account call in the
     * same coroutine.
     */
    fun setSyncEnabled(enabled: Boolean, platform: String) {
        launch {
            userService.unlinkPlatform(platform, enabled)

            if (enabled) {
                playlistsService.refreshPlaylists()
            }
        }
    }
}
