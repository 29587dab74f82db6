/*
 * Pushes one playlist to its platform and then tells the view model's listeners, on the main
 * handler, that syncing is done.
 */
package app.sync

class DelayedRefreshTask(private val viewModel: SyncViewModel2, private val playlistId: Long) : SafeFun {
    override suspend fun run() {
        viewModel.playlistsService.syncToPlatform(playlistId, null)
        // Reached only if syncToPlatform returns; a thrown exception skips the Done notice.
        viewModel.mainHandler.post(app.binding.ListenerNotifier(viewModel, SyncStateDone))
    }

    companion object {
        /** The task as a coroutine block, for launchWithFlag. */
        fun run(viewModel: SyncViewModel2, playlistId: Long): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
            { DelayedRefreshTask(viewModel, playlistId).run() }
    }
}
