/*
 * Identifies a song move within a playlist, and nextSongId may be null.
 */
package app.playlist

data class ReorderSongInfo(
    val playlistId: Long,
    val songId: Long,
    val nextSongId: Long?
)
