/*
 * Carries a playlists search query as a BaseAbstractItem.
 */
package app.playlist

data class PlaylistsSearchEvent(public val query: String) : BaseAbstractItem()
