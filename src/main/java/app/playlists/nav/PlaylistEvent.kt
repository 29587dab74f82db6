/*
 * Sealed base type, so when-expressions over playlist events are checked for exhaustiveness.
 */
package app.playlists.nav

sealed class PlaylistEvent
