/*
 * Data-class event carrying a search query; equal queries produce equal events.
 */
package app.playlists.nav

data class UpdatePlaylistSearchEvent(val query: String) : PlaylistEvent()
