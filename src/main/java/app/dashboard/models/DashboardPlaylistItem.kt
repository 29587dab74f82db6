/*
 * Wraps a playlist as a suggestion item, exposing its thumbnail, its name and an "N songs" label.
 */
package app.dashboard.models

import music.model.Playlist2

data class DashboardPlaylistItem(val playlist:Playlist2):SuggestionItem(){
    val coverUrl=playlist.thumbnail
    val subtitle=playlist.name
    val songCountLabel="${playlist.songCount} songs"
}
