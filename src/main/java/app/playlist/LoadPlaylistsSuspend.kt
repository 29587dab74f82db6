/*
 * Suspending extension that delegates a playlist refresh to the view model's repository.
 */
package app.playlist

suspend fun PlaylistsViewModel.loadPlaylistsSuspend() {
    this.playlistsService.refreshPlaylists()
}
