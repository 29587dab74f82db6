package music.model

/**
 * position defaults to null; external is nullable, unlike liked and synced.
 */
data class Song(
    val position: Int? = null,
    val id: Long,
    val name: String,
    val videoId: String,
    val thumbnail: String?,
    val liked: Boolean,
    val external: Boolean?,
    val synced: Boolean,
    val platform: Platform,
)
