package app.playlist

suspend fun PlaylistDetailViewModel.forEachPlaylistIdJob(ids: List<Long>, playlistId: Long) {
    // A failed delete does not end the loop; later ids are still tried, and no error is reported.
    ids.forEach {
        try {
            playlistsService.deleteSong(playlistId, it)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
