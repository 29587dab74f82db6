package app.player.ui

/** Events of the mini player's view model. */
sealed class PlayerEvent {
    /** The playlist's songs are loaded; playback may start. */
    object SongsLoaded : PlayerEvent()
}
