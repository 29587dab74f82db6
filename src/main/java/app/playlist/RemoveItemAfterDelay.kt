/*
 * Removes a song from a playlist detail list before confirming the deletion. The item leaves the
 * list and the count drops at once; after three seconds the song is deleted through the
 * repository. If deletion fails, the error is handled, the item goes back to its old position and
 * the count is restored. On success, the header gets the first remaining song's thumbnail and the
 * new count, loadedTracks is rebuilt from the remaining songs, and ItemRemovedEvent is posted.
 */
package app.playlist

import com.renrerel.app.BR
import kotlinx.coroutines.delay
import app.util.Durations

suspend fun PlaylistDetailViewModel.removeItemAfterDelay(item: PlaylistSongItemViewModel, id: Long) {
    val index = this.displayedSongs.indexOf(item)
    try {
        this.displayedSongs.remove(item)
        songsCount = songsCount - 1
        notifyPropertyChanged(BR.displayedSongs)
        delay(3000L)
    } catch (e: Exception) {
        return
    }
    // A failed delete is reported, puts the item and count back and returns before the list and header are rebuilt.
    try {
        this.playlistsService.deleteSong(id, item.songId.toLong())
    } catch (e: Exception) {
        handleException(e)
        if (index >= 0) {
            // minOf keeps the index in range if the list shrank during the wait. For example, an
            // old index of 5 with 3 items left puts the item at position 3, the end.
            this.displayedSongs.add(minOf(index, this.displayedSongs.size), item)
        }
        songsCount = songsCount + 1
        this.itemsById.remove(item.song.songId)
        notifyPropertyChanged(BR.displayedSongs)
        return
    }
    try {
        val copy = mutableListOf<PlaylistSongItemViewModel>()
        val thumbnail = this.displayedSongs.filterIsInstance<PlaylistSongItemViewModel>().firstOrNull()
        for (it in this.displayedSongs) {
            if (it is PlaylistHeaderItemViewModel) {
                it.thumbnail = Durations.format(thumbnail?.thumbnail)
                it.songsCount = songsCount
                continue
            }
            if (it is PlaylistSongItemViewModel) {
                copy.add(it)
            }
        }
        val excluded = this.itemsById
        val songId = item.song.songId
        excluded.remove(songId)
        val chunked = this.loadedTracks
        chunked.clear()
        val added = this.loadedTracks
        added.addAll(copy)
        postUiEvent(ItemRemovedEvent)
    } catch (e: Exception) {
    }
}
