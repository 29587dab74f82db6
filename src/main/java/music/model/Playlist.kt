package music.model

import org.threeten.bp.LocalDateTime

/**
 * Summary form of a playlist: songCount is a count, not the song list; id defaults to 0.
 */
data class Playlist(
    val id: Long = 0,
    val name: String,
    val songCount: Int,
    val thumbnail: String?,
    val lastUpdated: LocalDateTime,
    val softSuggestions: Boolean,
    val appCreated: Boolean,
    val appendingSongs: Boolean?,
    val syncPlatforms: List<SyncPlatform>,
)
