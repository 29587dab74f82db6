package app.discover

import app.filters.FilterItem
import app.playlist.BasePlaylistHostFragment
import app.playlist.PlaylistDetailViewModel

// The playlist view model's and the filter items' properties under the getter names the
// discover screen uses.
internal fun PlaylistDetailViewModel.getPlaylistDetails() = playlistDetails
internal fun PlaylistDetailViewModel.getSoftSuggestions() = softSuggestions
internal fun PlaylistDetailViewModel.getIncludedFilters() = includedFilters
internal fun PlaylistDetailViewModel.getExcludedFilters() = excludedFilters
internal fun PlaylistDetailViewModel.getYoutubeSynced() = youtubeSynced
internal fun PlaylistDetailViewModel.getSpotifySynced() = spotifySynced
/** The tracks of the playlist being built on the discover screen. */
internal val PlaylistDetailViewModel.playlistTracks get() = loadedTracks
internal fun FilterItem.getSelected() = selected

/** True while the fragment has its view (and so its binding). */
internal val BasePlaylistHostFragment<*>.isBindingActive: Boolean get() = view != null
