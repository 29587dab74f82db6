package app.playlist

suspend fun PlaylistDetailViewModel.forEachPlaylistIdJob(ids: List<Long>, playlistId: Long) {
    // The first failed delete ends the loop, so later ids are skipped, and no error is reported.
    try {
        ids.forEach {
            playlistsService.deleteSong(playlistId, it)
        }
    } catch (e: Exception) {
        // failures are ignored
    }
}
