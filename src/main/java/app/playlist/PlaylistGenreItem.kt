package app.playlist

import android.graphics.drawable.Drawable
import app.binding.ObservableBase
import music.model.DraftGenre
import binding.ObservableDelegate

data class PlaylistGenreItem(val genre: DraftGenre, val gradient: Drawable?) : ObservableBase() {
    val id = genre.id
    /**
     * A non-empty group name goes on its own line above the genre name.
     */
    val title = if (genre.groupName.isNotEmpty()) genre.groupName + "\n" + genre.name else genre.name
    var selected by ObservableDelegate(false)
    /** The binding classes read the flag under this name too. */
    fun isSelected() = selected
}
