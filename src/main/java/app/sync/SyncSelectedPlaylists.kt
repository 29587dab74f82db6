/*
 * Links a playlist to every checked platform in parallel, then posts SyncStateIdle to the view
 * model's listeners.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SyncSelectedPlaylists(private val viewModel: SyncViewModel2, private val playlistId: Long) : SafeFun {
    override suspend fun run(scope: CoroutineScope) {
        val jobs = viewModel.platforms.filter { it.checked }.map {
            scope.async {
                // Each failure goes to handleException inside its own job, so one platform's error
                // doesn't cancel the others or stop awaitAll.
                try {
                    viewModel.playlistsService.linkToPlatform(playlistId, it.platformType.apiName)
                } catch (e: Exception) {
                    viewModel.handleException(e)
                }
            }
        }
        jobs.awaitAll()
        viewModel.mainHandler.post(app.binding.ListenerNotifier(viewModel, SyncStateIdle))
    }
}
