/*
 * Header item model for a playlist that copies name, song count, thumbnail and unavailable count
 * into observable properties, then derives the play button and sync badges. The init block runs
 * after the property initializers, so it overwrites their false and empty defaults;
 * updateSyncStatus can be called again later to rebuild the badges.
 */
package app.playlist

import android.content.Context
import androidx.core.content.ContextCompat
import com.muzal.app.R
import music.model.Platform
import music.model.PlaylistDetails
import binding.ObservableDelegate
import app.util.Durations

data class PlaylistHeaderItemViewModel(
    val context: Context,
    val playlist: PlaylistDetails,
    val unavailablePlatformSongs: Int
) : BasePlaylistItem() {
    val playlistName = playlist.name
    @JvmField val title = playlistName
    var songsCount by ObservableDelegate(playlist.songs.size)
    var thumbnail by ObservableDelegate(Durations.format(playlist.thumbnail))
    var playButtonDisplayed by ObservableDelegate(false)
    var syncedStatusDisplayed by ObservableDelegate(false)
    var unavailableSongs by ObservableDelegate(unavailablePlatformSongs)
    var syncPlatforms by ObservableDelegate(emptyList<SyncPlatformIcon>())
    init {
        // False for an empty song list; true once any song is on YouTube.
        playButtonDisplayed = playlist.songs.isNotEmpty() && playlist.songs.any { it.platform == Platform.YOUTUBE }
        updateSyncStatus(playlist.syncPlatforms.map { it.name }.contains(Platform.YOUTUBE), playlist.syncPlatforms.map { it.name }.contains(Platform.SPOTIFY))
    }

    /**
     * Each call replaces the list; with both flags it holds Spotify then YouTube, and a null
     * drawable drops that icon while syncedStatusDisplayed stays true.
     */
    fun updateSyncStatus(youtubeSynced: Boolean, spotifySynced: Boolean) {
        syncedStatusDisplayed = youtubeSynced || spotifySynced
        syncPlatforms = mutableListOf<SyncPlatformIcon>().apply {
            if (spotifySynced) ContextCompat.getDrawable(context, R.drawable.ic_playlist_synced_spotify)?.let { add(SyncPlatformIcon(Platform.SPOTIFY, it)) }
            if (youtubeSynced) ContextCompat.getDrawable(context, R.drawable.ic_playlist_synced_youtube)?.let { add(SyncPlatformIcon(Platform.YOUTUBE, it)) }
        }
    }
}
