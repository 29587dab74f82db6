package music.model

/**
 * name is typed Platform, not String; channelTitle carries the free text.
 */
data class SyncPlatform(
    val id: String,
    val name: Platform,
    val channelTitle: String,
)
