/*
 * Full form of a playlist, holding its song list, genres and included and excluded badge filters
 * where Playlist holds only a count; id defaults to 0, and links returns the same syncPlatforms
 * list.
 */
package music.model

import org.threeten.bp.LocalDateTime

data class PlaylistDetails(
    val id: Long = 0,
    val name: String,
    val songs: List<Song>,
    val thumbnail: String?,
    val genres: List<DraftGenre>,
    val includedFilters: List<Badge>,
    val excludedFilters: List<Badge>,
    val lastUpdated: LocalDateTime,
    val softSuggestions: Boolean,
    val appCreated: Boolean,
    val appendingSongs: Boolean?,
    val syncPlatforms: List<SyncPlatform>,
) {
    /** The playlist's links on the platforms it is synced to. */
    val links: List<SyncPlatform> get() = syncPlatforms
}
