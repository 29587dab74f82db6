/*
 * Event asking to remove the playlist with the given id.
 */
package app.playlists.nav

class RemovePlaylistEvent(val playlistId: Long) : PlaylistEvent()
