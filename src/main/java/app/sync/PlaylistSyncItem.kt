/*
 * Snapshots a platform playlist into an observable list item: display fields are copied once at
 * construction, while sync status and the working flag notify observers on change.
 */
package app.sync

import android.content.Context
import app.binding.ObservableBase
import app.delegates.ObservableDelegate
import music.model.Platform
import music.model.SyncState
import music.model.PlatformPlaylist as Playlist

class PlaylistSyncItem(
    val context: Context,
    val playlist: Playlist,
    val platformType: Platform
) : ObservableBase() {
    val name: String = playlist.title
    val serverId: Long? = playlist.id
    val externalId: String = playlist.platformId
    val coverUrl: String = playlist.thumbnail.orEmpty()
    /**
     * A trackCount of 12 gives "12 songs"; a count of 1 gives "1 songs".
     */
    val trackCountLabel: String = "${playlist.trackCount} songs"
    var syncStatus: SyncState? by ObservableDelegate(playlist.syncState, 64, 61)
        private set
    var working: Boolean by ObservableDelegate(false)
}
