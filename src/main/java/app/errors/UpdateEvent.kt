package app.errors

/**
 * Events posted by AppStatusViewModel when checkUpdate matches a server status.
 */
sealed class UpdateEvent {
    /** The server recommends updating the app. */
    object UpdateRecommended : UpdateEvent()
    /** The server requires updating the app. */
    object UpdateRequired : UpdateEvent()
}
