package app.discover

import app.playlist.PlaylistDetailViewModel
import app.playlist.PlaylistDetailsItemViewModel
import music.model.Suggestion

/** A task of the playlist view model, launched in the model's scope (its failures reach the screen's showError). */
internal class ViewModelTask(private val task: suspend (PlaylistDetailViewModel) -> Unit) {
    fun launch(viewModel: PlaylistDetailViewModel) = viewModel.launchWithFlag { task(viewModel) }
}

// The discover screen builds the playlist tasks with these arguments.

/** Adds a liked video to the playlist (a disliked one only goes to the server). */
internal fun SongListUpdateCoroutine(playlistDetails: PlaylistDetailsItemViewModel, currentVideo: Suggestion, isLiked: Boolean) =
    ViewModelTask { app.playlist.SongListUpdateCoroutine(it, playlistDetails, currentVideo, isLiked).run() }

/** Turns other suggestions on (requestFilters) and reloads the queue. */
internal fun SyncAndRefreshJob(requestFilters: Boolean) =
    ViewModelTask { app.playlist.SyncAndRefreshJob(it, requestFilters).run() }

/** Loads the playlist (if needed) and its suggestions. */
internal fun SyncPlaylistCoroutine(playlistId: Long) =
    ViewModelTask { app.playlist.SyncPlaylistCoroutine(it, playlistId).run() }
