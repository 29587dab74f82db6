/*
 * Event asking to open the playlist with the given id.
 */
package app.playlists.nav

class OpenPlaylistEvent(val playlistId: Long) : PlaylistEvent()
