package app.discovery

import music.model.Suggestion

/** Discovery entry for a suggested song. */
data class VideoMedia(val suggestion: Suggestion) : DiscoveryItem() {
    /** The suggestion under the name the discover screen reads. */
    val media: Suggestion get() = suggestion
}
