package app.sync

/** Posted when "import all" has sent every unsynced playlist of the platform. */
object PlaylistsSynced : SyncEvent()
