package app.playlist

import kotlinx.coroutines.delay
import utils.Durations

suspend fun PlaylistDetailViewModel.removeItemAfterDelay(item: SongItem, id: Long) {
    // The item disappears locally at once; cancellation during the delay returns without deleting
    // it remotely.
    try {
        this.getDisplayedSongs2().remove(item)
        setSongsCount(this, getSongsCount2() - 1)
        uiEvents().post(this, 16, null)
        delay(3000L)
    } catch (e: Exception) {
        return
    }
    // A failed delete returns before the list and header are rebuilt.
    try {
        this.playlistsService.deleteSong(id, item.songId.toLong())
    } catch (e: Exception) {
        return
    }
    try {
        // The header gets the first remaining song's thumbnail and count; only song items are
        // copied back.
        val copy = mutableListOf<SongItem>()
        val thumbnail = this.getDisplayedSongs2().filterIsInstance<SongItem>().firstOrNull()
        for (it in this.getDisplayedSongs2()) {
            if (it is PlaylistHeaderItem) {
                it.thumbnail = Durations.thumbnailOf(thumbnail?.thumbnail)
                it.songsCount = getSongsCount2()
                continue
            }
            if (it is SongItem) {
                copy.add(it)
            }
        }
        val excluded = this.itemsById
        val songId = item.song.id
        excluded.remove(songId)
        val chunked = this.displayedItems
        chunked.clear()
        val added = this.displayedItems
        added.addAll(copy)
        val item2 = SongsUpdatedEvent
        postUiEvent(this, item2)
    } catch (e: Exception) {
    }
}
