package app.sync

import android.content.Context
import android.util.Log
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.delegates.ObservableDelegate as Bindable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging2.LogDispatcher
import logging2.LogHolder
import music.model.Platform
import music.model.SyncState
import app.binding.BaseViewModel
import kotlinx.coroutines.Job

class ImportViewModel(
    val context: Context,
    val playlistsService: PlaylistRepository,
    val userService: AccountManager
) : BaseViewModel<SyncEvent>() {

    var searchActive: Boolean by Bindable(false)

    // playlists that the user can import and sync
    var playlists: List<PlaylistSyncItem> by Bindable(listOf())
        internal set
    var displayedPlaylists: MutableList<PlaylistSyncItem> by Bindable(ArrayList<PlaylistSyncItem>())
        internal set

    var platformName: String by Bindable("")

    var channelName: String by Bindable("")

    var importAllPlaylists: Boolean by Bindable(false)
    var importEnabled: Boolean by Bindable(true)
    var syncInfo: String? by Bindable(null)
        internal set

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
                postEvent(SyncStateError)
                // Errors reach handleException only while the screen still listens (after it has
                // gone nobody can show them). They are also logged when LogDispatcher.enabled is set.
                if (errorListeners.isNotEmpty()) handleException(e)
                if (LogDispatcher.enabled) {
                    LogHolder.LOGGER.log(Log.ERROR, e.toString(), null)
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

    private var searchJob: Job? = null

    /** Label and channel of the platform, kept in step with the session. */
    fun loadPlatformStatus(platform: Platform) {
        launch { PlatformStatusLoader(this@ImportViewModel, platform).run() }
    }

    /** Loads the platform's playlists and, for Spotify, the import counts. */
    fun updatePlaylistCount(platform: Platform) {
        doWithLoading { PlaylistCountUpdater(this@ImportViewModel, platform).run() }
    }

    /** A new query replaces the pending one, so only the last keystroke within 500 ms filters. */
    fun searchPlaylists(query: String) {
        searchJob?.cancel()
        searchJob = launch { SearchPlaylistsTask(this@ImportViewModel, query).run() }
    }

    fun syncAll(platform: Platform) = syncPlaylists(platform)

    fun sync(item: PlaylistSyncItem) {
        launchWithFlag { ResyncSingleTask(item, this@ImportViewModel).run() }
    }

    fun unsync(item: PlaylistSyncItem) {
        launchWithFlag { syncPlaylistItem(this@ImportViewModel, item) }
    }

    val syncButtonText: String? get() = syncAction

    companion object {
        @JvmStatic
        fun updateDisplayedPlaylists(viewModel: ImportViewModel, list: List<PlaylistSyncItem>) {
            viewModel.playlists = list
        }
    }
}
