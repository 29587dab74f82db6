/*
 * Handles an undo tap on a pending song deletion. It rebuilds the view model's displayed list from
 * the loaded playlist, bumps the song count, cancels the pending deletion job for that song and
 * emits a restore event.
 */
package app.playlist2

import com.renrerel.app.BR
import android.view.View
import app.playlist.PlaylistHeaderItemViewModel
import app.playlist.PlaylistSongItemViewModel
import app.playlist.SongRestoredEvent
import app.util.Durations
import music.model.Platform

class UndoDeleteClickListener(
    private val fragment: PlaylistDetailsFragment,
    private val song: PlaylistSongItemViewModel
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.screenTracker.logEvent("PlaylistDetails_UndoDelete")

        val viewModel = fragment.viewModel
        // Without loaded playlist details the click does nothing, not even cancelling the deletion
        // job.
        val playlistDetails = viewModel.playlistDetails ?: return

        val displayedSongs = viewModel.displayedSongs
        // The list is rebuilt from scratch: a header first, then song rows.
        displayedSongs.clear()

        val headerSongs = viewModel.unavailableSongs
        val header = PlaylistHeaderItemViewModel(viewModel.context, playlistDetails.playlist, headerSongs)

        displayedSongs.add(header)

        val convertedSongs = playlistDetails.playlist.songs.map {
            PlaylistSongItemViewModel(viewModel.context, it)
        }

        // Only YouTube songs are shown; songs on other platforms are dropped from the displayed
        // list.
        val youtubeSongs = convertedSongs.filter { it.platformType == Platform.YOUTUBE }
        displayedSongs.addAll(youtubeSongs)

        val songsCount: Int = viewModel.songsCount
        // One is added for the restored song, e.g. 4 becomes 5, and the header loop below copies
        // the new count.
        viewModel.songsCount = songsCount + 1

        for (item in displayedSongs) {
            if (item is PlaylistHeaderItemViewModel) {
                item.songsCount = viewModel.songsCount
                item.thumbnail =
                    Durations.format(
                        convertedSongs.firstOrNull()?.thumbnail
                    )

            }
        }

        // Notify bindings of the changed property (binding field id 16)
        viewModel.notifyPropertyChanged(BR.displayedSongs)

        // Cancel the pending deletion for this song (pending deletes are keyed by the Long song id)
        val songKey = song.song.songId
        val job = viewModel.itemsById[songKey]
        // If no job is stored under this id, the cancel is skipped and the remove does nothing.
        job?.cancel()
        viewModel.itemsById.remove(songKey)

        viewModel.notifyValue(SongRestoredEvent(song.songId))
    }
}
