/*
 * Suspending action that adds the given ids to a playlist's existing genres, saves the combined
 * list through the presenter's playlist service, then emits an event to open that playlist.
 */
package app.playlists.nav

import app.playlist.PlaylistItemViewModel
import kotlinx.coroutines.CoroutineScope

class AddToPlaylistLambda(val owner: PlaylistSelectPresenter, val item: PlaylistItemViewModel, val trackIds: List<Long>) : suspend (CoroutineScope) -> Unit {
    /** The binding passes a fourth argument, which is not used. */
    constructor(owner: PlaylistSelectPresenter, item: PlaylistItemViewModel, trackIds: List<Long>, unused: Any?) : this(owner, item, trackIds)

    override suspend fun invoke(scope: CoroutineScope) {
        val currentGenres = owner.playlistService.getPlaylistGenres(item.playlist.id)
        // New ids come first: trackIds [5] with current genre ids [2, 3] gives [5, 2, 3].
        val allIds = trackIds + currentGenres.map { it.id }
        owner.playlistService.updateGenres(allIds, item.playlist.id)
        owner.notifyValue(OpenPlaylistEvent(item.playlist.id))
    }
}
