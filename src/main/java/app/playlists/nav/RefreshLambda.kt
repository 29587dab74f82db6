/*
 * Suspending action that asks the presenter's playlist service to refresh its playlists.
 */
package app.playlists.nav

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(val owner: PlaylistSelectPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.playlistService.refreshPlaylists()
    }
}
