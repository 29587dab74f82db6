package music.model

/**
 * platform is typed Platform, not String; title carries the free text.
 */
data class SyncPlatform(
    val id: String,
    val platform: Platform,
    val title: String,
) {
    val name: Platform get() = platform
    val channelTitle: String get() = title
}
