/*
 * Exposes per-platform sync status for data binding and forwards link and unlink requests to the
 * account service. On construction it starts collecting session events. Each UserLoaded event
 * rebuilds the Spotify and YouTube entries from the user's linked platforms, and other events are
 * ignored. Link and unlink calls run in launched coroutines, so they return before the service
 * work finishes.
 */
package app.sync

import android.content.Context
import app.binding.BaseViewModel
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import com.muzal.app.R
import app.delegates.ObservableDelegate
import kotlinx.coroutines.launch
import menu.UserProfile
import music.model.Platform

class SyncViewModel(
    private val context: Context,
    private val userService: AccountManager,
    private val playlistsService: PlaylistRepository
) : BaseViewModel<Unit>() {
    var platforms by ObservableDelegate<List<SyncPlatformViewModel>>(emptyList())
    private var user by ObservableDelegate<UserProfile?>(null)

    init {
        launch {
            userService.sessionState.collect { event ->
                when(event) {
                    is UserLoaded -> {
                        // Example: if syncPlatforms holds only a Spotify entry, Spotify shows its
                        // channelTitle with isSynced and isChecked true. YouTube then shows the
                        // not-connected string with both flags false. first is reached only after
                        // the membership check, so it cannot throw NoSuchElementException here.
                        platforms = listOf(
                            SyncPlatformViewModel(
                                context = context,
                                platformType = Platform.SPOTIFY,
                                platformChannel = if (Platform.SPOTIFY in event.user.syncPlatforms.map { it.name }) event.user.syncPlatforms.first { it.name == Platform.SPOTIFY }.channelTitle else context.getString(R.string.sync_platforms_not_connected),
                                isSynced = Platform.SPOTIFY in event.user.syncPlatforms.map { it.name },
                                isChecked = Platform.SPOTIFY in event.user.syncPlatforms.map { it.name }
                            ),
                            SyncPlatformViewModel(
                                context = context,
                                platformType = Platform.YOUTUBE,
                                platformChannel = if (Platform.YOUTUBE in event.user.syncPlatforms.map { it.name }) event.user.syncPlatforms.first { it.name == Platform.YOUTUBE }.channelTitle else context.getString(R.string.sync_platforms_not_connected),
                                isSynced = Platform.YOUTUBE in event.user.syncPlatforms.map { it.name },
                                isChecked = Platform.YOUTUBE in event.user.syncPlatforms.map { it.name }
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
     * The argument order differs from the service call, which takes platform first.
     */
    fun linkPlatform(serverAuthCode: String, platform: String) {
        launch {
            userService.linkPlatform(platform, serverAuthCode)
        }
    }

    /** Unlinks [platform]; with [removePlaylists] its imported playlists are deleted too. */
    fun disconnect(removePlaylists: Boolean, platform: String) = setSyncEnabled(removePlaylists, platform)

    /**
     * The flag is passed straight to unlinkPlatform, and playlists are refreshed only when it is
     * true, so false unlinks without a refresh. disconnect routes its removePlaylists flag here
     * unchanged.
     */
    fun setSyncEnabled(enabled: Boolean, platform: String) {
        launch {
            userService.unlinkPlatform(platform, enabled)

            if (enabled) {
                // This runs after unlinkPlatform in the same coroutine, so it starts only once
                // that call has returned.
                playlistsService.refreshPlaylists()
            }
        }
    }
}
