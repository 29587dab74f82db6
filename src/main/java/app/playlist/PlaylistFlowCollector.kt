/*
 * Collects reorder requests from a flow and sends each song's new position to the playlist
 * service, retrying under combined network, token and default policies.
 */
package app.playlist

import app.playlist3.NetworkErrors
import app.playlist3.UpdateSongPositionLambda
import app.retry.retry
import kotlinx.coroutines.flow.FlowCollector

class PlaylistFlowCollector(val viewModel: PlaylistDetailViewModel) : FlowCollector<ReorderSongInfo> {

    override suspend fun emit(it: ReorderSongInfo) {
        try {
            // The three policies are joined with plus and passed to retry with the update lambda,
            // one call per emitted item.
            retry(
                NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy,
                UpdateSongPositionLambda(
                    viewModel.playlistsService,
                    it.playlistId,
                    it.songId,
                    it.nextSongId
                )
            )
        } catch (e: Exception) {
            // Exceptions from retry go to the view model instead of ending the flow's collection.
            viewModel.handleException(e)
        }
    }

}
