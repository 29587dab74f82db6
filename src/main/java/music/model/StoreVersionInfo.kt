package music.model

/** status: ok, update_recommended or update_required; minVersion: the latest store version. */
data class StoreVersionInfo(val status: String, val minVersion: String)
