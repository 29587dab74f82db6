/*
 * Row model for a Playlist2 exposing its name, formatUrl of its thumbnail, and an "N songs"
 * subtitle.
 */
package app.playlist

import app.util.formatUrl
import music.model.Playlist2

data class PlaylistItemViewModel(
    val playlist: Playlist2,
) : ListItem() {
    val playlistName = playlist.name
    val duration = playlist.thumbnail.formatUrl()
    val subtitle = "${playlist.songCount} songs"
}
