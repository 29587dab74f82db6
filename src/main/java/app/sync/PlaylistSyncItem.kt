package app.sync

import android.content.Context
import app.binding.ObservableBase
import app.delegates.ObservableDelegate
import music.model.Platform
import music.model.PlatformPlaylistSyncState
import music.model.Playlist

class PlaylistSyncItem(
    val context: Context,
    val playlist: Playlist,
    val platformType: Platform
) : ObservableBase() {
    val name: String = playlist.name
    val serverId: Long? = playlist.serverId
    val externalId: String = playlist.externalId
    val coverUrl: String = playlist.coverUrl
    /**
     * A trackCount of 12 gives "12 songs"; no singular form is produced.
     */
    val trackCountLabel: String = "${playlist.trackCount} songs"
    /**
     * Starts from the playlist's sync state and can be changed only inside this class.
     */
    var syncStatus: PlatformPlaylistSyncState? by ObservableDelegate(playlist.syncState, 64, 61)
        private set
    var working: Boolean by ObservableDelegate(false)
}
