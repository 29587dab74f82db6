package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SyncSelectedPlaylists(private val viewModel: SyncViewModel2, private val delayMillis: Long) : SafeFun {
    override suspend fun run(scope: CoroutineScope) {
        // Starts one concurrent job for each checked platform.
        val jobs = viewModel.platforms2.filter { it.isChecked }.map {
            scope.async {
                try {
                    viewModel.playlistsService.linkToPlatform(delayMillis, it.platformType.key)
                } catch (e: Exception) {
                    viewModel.handleException(e)
                }
            }
        }
        jobs.awaitAll()
        // Idle is posted only after every job has finished.
        viewModel.mainHandler.post(app.binding.ListenerNotifier(SyncStateIdle))
    }
}
