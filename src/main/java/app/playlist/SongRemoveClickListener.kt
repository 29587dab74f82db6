/*
 * Removes a song row from the adapter at once, then asks the host to delete the song with undo.
 */
package app.playlist

import android.view.View

class SongRemoveClickListener(
    val adapter: PlaylistDetailsAdapter,
    val song: PlaylistSongItemViewModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Holds the position of the row with the same song id, staying -1 when none matches.
        var i = -1
        adapter.items.forEach { item ->
            if (item is PlaylistSongItemViewModel && item.songId == song.songId) {
                i = adapter.items.indexOf(item)
            }
        }
        if (i >= 0 && i <= adapter.items.lastIndex) {
            adapter.items.removeAt(i)
            adapter.notifyItemRangeRemoved(i, 1)
        }
        // Runs even when no row was found, so the host gets the delete request either way.
        adapter.host.deleteSongWithUndo(song)
    }
}
