package mapping

import music.model.Playlist
import music.model.PlaylistDetails

/** Turns a playlist's full details into the summary form that lists and events carry. */
object PlaylistMapper {
    fun toPlaylist(details: PlaylistDetails) = Playlist(
        details.id,
        details.name,
        details.songs.size,
        details.thumbnail,
        details.lastUpdated,
        details.softSuggestions,
        details.appCreated,
        details.appendingSongs,
        details.syncPlatforms
    )
}
