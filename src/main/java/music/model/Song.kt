package music.model

/**
 * position defaults to null; external is nullable, unlike liked and synced. Spotify songs can't be
 * played here, so only YouTube songs count as available.
 */
data class Song(
    val position: Int? = null,
    val songId: Long,
    val name: String,
    val videoId: String,
    val thumbnailUrl: String?,
    val liked: Boolean,
    val external: Boolean?,
    val synced: Boolean,
    val platform: Platform,
) {
    val isAvailable: Boolean get() = platform == Platform.YOUTUBE
}
