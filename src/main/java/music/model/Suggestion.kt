/*
 * Suggested song entry; unlike Song it has a startSecond offset and no platform.
 */
package music.model

data class Suggestion(
    val id: Long,
    val name: String,
    val videoId: String,
    val thumbnail: String?,
    val startSecond: Int,
)
