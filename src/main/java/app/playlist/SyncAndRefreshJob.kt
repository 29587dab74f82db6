/*
 * Without loaded details it does nothing; otherwise it sends forceSync to
 * updateIsOtherSuggestions, mirrors it in softSuggestions, resets paging and then emits
 * ReloadEffect. Any exception silently ends it, possibly after earlier steps ran.
 */
package app.playlist


class SyncAndRefreshJob(
    private val viewModel: PlaylistDetailViewModel,
    private val forceSync: Boolean
) {
    suspend fun run() {
        try {
            val playlistDetails = viewModel.playlistDetails ?: return
            viewModel.playlistsService.updateIsOtherSuggestions(playlistDetails.playlistId, forceSync)
            viewModel.softSuggestions = forceSync
            viewModel.resetPaging()
            viewModel.notifyValue(ReloadEffect)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
