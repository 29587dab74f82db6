package music.model

/** Sync state of a platform playlist. */
enum class SyncState {
    SYNCED, UNSYNCED, PAUSED
}
