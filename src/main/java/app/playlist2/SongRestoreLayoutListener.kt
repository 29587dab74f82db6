package app.playlist2

import android.view.ViewTreeObserver
import app.playlist.PlaylistSongItemViewModel
import app.playlist.SongRestoredEvent

/** After the list is laid out again, brings the song whose delete was undone into view, once. */
class SongRestoreLayoutListener(
    private val fragment: PlaylistDetailsFragment,
    private val event: SongRestoredEvent
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val recycler = fragment.binding.recyclerView
        recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val position = fragment.viewModel.displayedSongs.indexOfFirst { it is PlaylistSongItemViewModel && it.songId == event.songId }
        if (position >= 0) recycler.scrollToPosition(position)
    }
}
