package music.model

import media.ImageSource

/**
 * Summary form of a playlist: songs is a count, not the song list; id defaults to 0.
 */
data class Playlist(
    val id: Long = 0,
    val name: String,
    val songs: Int,
    val thumbnail: String?,
    val lastUpdated: ImageSource,
    val softSuggestions: Boolean,
    val appCreated: Boolean,
    val appendingSongs: Boolean?,
    val syncPlatforms: List<SyncPlatform>,
)
