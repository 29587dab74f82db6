package music.model

/** A playlist on YouTube or Spotify; [id] is the app playlist once it has been imported. */
data class PlatformPlaylist(
    val platformId: String,
    val id: Long?,
    val title: String,
    val thumbnail: String?,
    val trackCount: Int,
    val syncState: SyncState,
)
