/*
 * Singleton event with no payload that signals a reset.
 */
package app.playlists.nav

object ResetEvent : PlaylistEvent()
