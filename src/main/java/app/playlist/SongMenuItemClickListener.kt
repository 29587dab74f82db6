/*
 * Handles popup menu choices for one song row, where delete removes the row from the adapter's
 * list and asks the host to delete the song with undo.
 */
package app.playlist

import android.view.MenuItem
import android.widget.PopupMenu
import com.muzal.app.R

class SongMenuItemClickListener(
    val adapter: PlaylistDetailsAdapter,
    val song: PlaylistSongItemViewModel
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_delete -> {
                // Set to the position of the row with this song id, or left at -1 when none
                // matches.
                var i = -1
                adapter.items.forEach { listItem ->
                    if (listItem is PlaylistSongItemViewModel && listItem.songId == song.songId) {
                        i = adapter.items.indexOf(listItem)
                    }
                }
                // The bounds check skips removal when no row matched, but the host deletion below
                // still runs.
                if (i >= 0 && i <= adapter.items.lastIndex) {
                    adapter.items.removeAt(i)
                    adapter.notifyItemRangeRemoved(i, 1)
                }
                adapter.host.deleteSongWithUndo(song)
            }
        }
        // Returns true for every item id, so each click counts as handled.
        return true
    }

}
