/*
 * Adds a suggested song to a playlist through the service and, when refresh is set, rebuilds the
 * detail screen's lists locally instead of reloading them. The new song is appended or prepended
 * according to the playlist's appendingSongs flag. The song counts are updated, loadedTracks and
 * displayedSongs are rebuilt with a header first, and a PlaylistLoaded event carries the updated
 * summary. Failures other than cancellation go to the view model.
 */
package app.playlist

import com.renrerel.app.BR
import com.renrerel.app.api.LikeLimitExceededException
import kotlin.coroutines.cancellation.CancellationException
import app.util.isTrue
import app.util.Durations
import music.model.Platform
import music.model.Playlist2
import music.model.Suggestion

class SongListUpdateCoroutine(private val viewModel: PlaylistDetailViewModel, private val uiState: PlaylistDetailsItemViewModel, private val request: Suggestion, private val refresh: Boolean) {

    suspend fun run() {
        try {
            viewModel.playlistsService.addSong(uiState.playlistId, request, refresh)

            if (refresh) {
                val tmpDetail = if (uiState.playlist.appendingSongs.isTrue) {
                    // When the last loaded page is full, the local list is left unchanged, though
                    // songsCount is still incremented below.
                    if (!viewModel.lastPageFull) {
                        val sg = viewModel.loadedTracks.map { it.song }
                        val sg2 = sg + listOf(viewModel.toSongItem(request))
                        uiState.playlist.copy(songs = sg2)
                    } else {
                        uiState.playlist
                    }
                } else {
                    val sg = viewModel.loadedTracks.map { it.song }
                    val sg2 = listOf(viewModel.toSongItem(request)) + sg
                    // Prepending also makes the new song's videoId the playlist thumbnail.
                    uiState.playlist.copy(thumbnail = request.videoId, songs = sg2)
                }

                // Spotify songs are counted as unavailable, and that count is passed to the
                // header.
                viewModel.unavailableSongs = tmpDetail.songs.count { it.platform == Platform.SPOTIFY }
                viewModel.songsCount++

                viewModel.playlistDetails = PlaylistDetailsItemViewModel(tmpDetail)
                viewModel.loadedTracks.clear()
                viewModel.displayedSongs.clear()
                viewModel.loadedTracks.addAll(tmpDetail.songs.map {
                    val h = viewModel.context
                    PlaylistSongItemViewModel(h, it)
                })
                viewModel.displayedSongs += PlaylistHeaderItemViewModel(
                    viewModel.context,
                    viewModel.playlistDetails!!.playlist,
                    viewModel.unavailableSongs
                )
                // displayedSongs shows only YouTube tracks after the header, while loadedTracks
                // keeps the songs of every platform.
                viewModel.displayedSongs += viewModel.loadedTracks.filter { it.platformType == Platform.YOUTUBE }
                for (item in viewModel.displayedSongs) {
                    when (item) {
                        is PlaylistHeaderItemViewModel -> {
                            // The header thumbnail comes from the first loaded track, which is the
                            // added song after prepending.
                            item.thumbnail = Durations.format(viewModel.loadedTracks.first().thumbnail)
                            // Each platform is reported as synced only when it is both connected
                            // and synced.
                            item.updateSyncStatus(
                                viewModel.youtubeConnected && viewModel.youtubeSynced,
                                viewModel.spotifyConnected && viewModel.spotifySynced
                            )
                        }
                        else -> {}
                    }
                }
                // data binding field id
                viewModel.notifyPropertyChanged(BR.displayedSongs)

                // The summary uses the incremented songsCount rather than counting
                // tmpDetail.songs.
                val tmp = Playlist2(
                    tmpDetail.id,
                    tmpDetail.name,
                    viewModel.songsCount,
                    tmpDetail.thumbnail,
                    tmpDetail.lastUpdated,
                    tmpDetail.softSuggestions,
                    tmpDetail.appCreated,
                    tmpDetail.appendingSongs,
                    tmpDetail.syncPlatforms
                )
                viewModel.notifyValue(PlaylistLoaded(tmp))
            }
        } catch (e: Exception) {
            // Every failure except cancellation is passed on to the view model.
            if (e !is CancellationException) {
                viewModel.handleException(e)
            }
        }
    }
}
