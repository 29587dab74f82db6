package music.model

/** The platforms a playlist can be synced with; [apiName] is the name the backend uses. */
enum class Platform(val apiName: String) {
    YOUTUBE("youtube"), SPOTIFY("spotify")
}
