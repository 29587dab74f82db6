package app.playlist

/**
 * Data class: two events for the same songId compare equal.
 */
data class SongRestoredEvent(val songId: String) : BaseAbstractEvent()
