package app.sync

import android.content.Context
import android.util.Log
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import binding.Bindable
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.SpotifyTokenExpiredException
import com.renrerel.app.api.YouTubeChannelException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.api.YouTubeTokenExpiredException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging2.LogDispatcher
import logging2.LogHolder
import music.model.Platform
import music.model.SyncState
import viewmodel.BaseViewModel

class ImportViewModel(
    private val context: Context,
    private val playlistsService: PlaylistRepository,
    private val userService: AccountManager
) : BaseViewModel<SyncEvent>() {

    var searchActive: Boolean by Bindable(false)

    // playlists that the user can import and sync
    var playlists: List<PlaylistSyncItem> by Bindable(listOf())
        private set
    var displayedPlaylists: List<PlaylistSyncItem> by Bindable(ArrayList<PlaylistSyncItem>())
        private set

    private var platformName: String by Bindable("")

    private var channelName: String by Bindable("")

    var importAllPlaylists: Boolean by Bindable(false)
    var importEnabled: Boolean by Bindable(true)
    var syncInfo: String? by Bindable(null)
        private set

    var syncAction: String? by Bindable(null)

    /**
     * Not tied to the view model's lifetime, so the sync keeps running after the screen is gone. A
     * failed sync never posts PlaylistsSynced.
     */
    fun syncPlaylists(platform: Platform) {
        GlobalScope.launch {
            try {
                // sync only the playlists that are not synced yet
                if (playlists.any { it.syncStatus != SyncState.SYNCED }) {
                    // If this throws, the channel sync and the PlaylistsSynced event are both
                    // skipped.
                    playlistsService.syncPlaylists(playlists.filter { it.syncStatus != SyncState.SYNCED }, platform.apiName)

                    runOnBackground {
                        userService.syncChannels(platform)
                    }
                }

                // Posted even when every playlist was already synced and nothing was sent.
                postEvent(PlaylistsSynced)
            } catch (e: Exception) {
                // Only channel, quota and token-expiry errors reach handleException. Any other
                // exception is just logged, and only when LogDispatcher.enabled is set.
                when (e) {
                    is YouTubeChannelException -> {
                        handleException(e)
                    }
                    is YouTubeQuotaException,
                    is SpotifyQuotaException,
                    is YouTubeTokenExpiredException,
                    is SpotifyTokenExpiredException -> {
                        handleException(e)
                    }
                }
                if (LogDispatcher.enabled) {
                    LogHolder.logger.log(Log.ERROR, e.toString(), null)
                }
            }
        }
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
}
