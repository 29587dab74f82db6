package app.discovery

/** The YouTube player's states in the order of its API; the runnables match them by ordinal (2 ended, 3 playing, 4 paused, 5 buffering). */
enum class PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED
}
