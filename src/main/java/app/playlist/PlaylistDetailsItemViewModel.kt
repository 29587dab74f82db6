/*
 * Wraps a PlaylistDetails as an observable row model, copying its fields once at construction.
 */
package app.playlist

import app.binding.ObservableBase
import binding.ObservableDelegate
import app.util.Durations
import music.model.Platform
import music.model.PlaylistDetails

/**
 * Equality and hashCode come only from playlist, so edits to name or thumbnail don't change them.
 */
data class PlaylistDetailsItemViewModel(val playlist: PlaylistDetails) : ObservableBase() {
    val playlistId: Long = playlist.id
    var name: String = playlist.name
    /**
     * The raw thumbnail goes through Durations.format before it is stored.
     */
    var thumbnail: String by ObservableDelegate(Durations.format(playlist.thumbnail))
    val isPublic = playlist.softSuggestions
    /**
     * True when any sync platform entry is YOUTUBE.
     */
    val youtubeLinked = playlist.syncPlatforms.map { it.platform }.contains(Platform.YOUTUBE)
}
