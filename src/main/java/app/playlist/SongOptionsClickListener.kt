/*
 * Opens the song popup menu on the clicked view and routes its choices to
 * SongMenuItemClickListener for the same adapter and song.
 */
package app.playlist

import android.view.View
import android.widget.PopupMenu
import com.muzal.app.R

class SongOptionsClickListener(
    val holder: PlaylistDetailsAdapter.SongViewHolder,
    val adapter: PlaylistDetailsAdapter,
    val song: PlaylistSongItemViewModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The popup takes the row's item view context and is anchored on the clicked view.
        val popup = PopupMenu(holder.itemView.context, view)
        // A new popup is inflated from menu_song on every click.
        popup.menuInflater.inflate(R.menu.menu_song, popup.menu)
        popup.setOnMenuItemClickListener(SongMenuItemClickListener(adapter, song))
        popup.show()
    }
}
