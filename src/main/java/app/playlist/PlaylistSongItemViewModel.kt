/*
 * Song row model, fixed at construction. songId is the song's id as a String, and thumbnail is an
 * observable property seeded with Durations.format of the videoId.
 */
package app.playlist

import android.content.Context
import binding.ObservableDelegate
import app.util.Durations
import music.model.Song

data class PlaylistSongItemViewModel(
    val context: Context,
    val song: Song,
) : BasePlaylistItem() {
    val songId = song.songId.toString()
    val songTitle = song.name
    val platformType = song.platform
    val thumbnail: String by ObservableDelegate(Durations.format(song.videoId))
}
