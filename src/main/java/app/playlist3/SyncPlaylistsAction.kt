/*
 * Syncs playlists from a platform by packing small playlists into requests of at most 1,000 tracks
 * in total, while each playlist at or above that size gets its own syncFromPlatform call. All
 * requests run concurrently in the caller's scope, and the playlists are refreshed once every
 * request has finished. A failure that is not a network error is logged and dropped for that
 * request alone. A network error escapes awaitAll to the combined retry policies, which may rerun
 * the whole block, regrouping and resending every request.
 */
package app.playlist3

import app.ads.request
import app.api.PlatformSyncForm
import app.api.UnitHandlerD
import app.http.RequestBodies
import app.retry.retry
import app.sync.PlaylistSyncItem
import app.playlist3.NetworkErrors.isNetworkError
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import logging2.LogDispatcher
import logging2.LogHolder

internal class SyncPlaylistsAction(
    private val tracks: List<PlaylistSyncItem>,
    private val session: PlaylistRepository,
    private val password: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy +
                NetworkErrors.defaultRetryPolicy).retry {
            val batchSize = 1_000

            // These lists are built inside the retry block, so each attempt starts grouping from
            // scratch.
            val batches = mutableListOf<List<String>>()
            val batch = mutableListOf<String>()
            var trackCount = 0
            val oldBottoms = mutableListOf<String>()
            // A playlist of exactly 1,000 tracks also counts as big, and a playlist with zero
            // tracks always joins the current batch.
            tracks.forEach {
                // group playlists into requests of at most 1000 tracks
                if (it.playlist.trackCount >= batchSize) {
                    // big playlists are sent separately
                    oldBottoms += it.externalId
                } else {
                    val newTrackCount = trackCount + it.playlist.trackCount
                    if (newTrackCount <= batchSize) {
                        trackCount = newTrackCount
                        batch += it.externalId
                    } else {
                        // Example: with 600, 300 and 200 tracks, 600+300=900 fits, but
                        // 900+200=1100 does not, so [600, 300] is closed and 200 starts the next
                        // batch.
                        trackCount = 0
                        batches += batch.toList()
                        batch.clear()
                        trackCount += it.playlist.trackCount
                        batch += it.externalId
                    }
                }
            }
            // Flushes the last partial batch; an empty track list gives no batches and no
            // requests, though the refresh still runs.
            if (batch.isNotEmpty()) {
                batches += batch.toList()
            }
            awaitAll(
                *(batches.map {
                    scope.async {
                        try {
                            session.playlistsApi.client.request(
                                "/playlists/sync_from_platform",
                                body = RequestBodies.json(PlatformSyncForm(password, it)),
                                parser = UnitHandlerD,
                            )
                        } catch (e: Exception) {
                            // Rethrowing makes awaitAll fail so the retry policies see the network
                            // error; other errors only log this batch's failure, and the remaining
                            // requests carry on.
                            if (e.isNetworkError) {
                                throw e
                            }
                            val dispatcher = LogHolder.LOGGER
                            if (LogDispatcher.enabled) {
                                dispatcher.log(6, "$e", null)
                            }
                        }
                    }
                } + oldBottoms.map {
                    // Each big playlist is synced alone by its external id, with the same
                    // log-or-rethrow handling as the batches.
                    scope.async {
                        try {
                            session.playlistsApi.syncFromPlatform(
                                platformId = it,
                                platform = password,
                            )
                        } catch (e: Exception) {
                            if (e.isNetworkError) {
                                throw e
                            }
                            val dispatcher = LogHolder.LOGGER
                            if (LogDispatcher.enabled) {
                                dispatcher.log(6, "$e", null)
                            }
                        }
                    }
                }).toTypedArray()
            )
            // Runs only after every request has succeeded or been logged as failed, and it sits
            // inside the retry block, so each attempt that gets this far refreshes too.
            session.refreshPlaylists()
        }
    }
}
