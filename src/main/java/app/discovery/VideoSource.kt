package app.discovery

/**
 * Data class, so two sources are equal when id and title match.
 */
data class VideoSource(
    val id: String,
    val title: String
) {
    /** The YouTube video id under the name the queue uses. */
    val videoId: String get() = id
}
