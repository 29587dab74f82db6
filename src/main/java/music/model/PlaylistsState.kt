/*
 * Paging state for playlists; all fields are var, currentPage defaults to 0, playlists may be
 * null.
 */
package music.model

data class PlaylistsState(
    var currentPage: Int = 0,
    var hasMorePages: Boolean,
    var playlists: List<Playlist>?,
)
