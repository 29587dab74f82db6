package app.sync

/** Result posted by the sync-playlist view model: the link to the platforms is done or idle. */
sealed class SyncState
