package app.playlist

import android.os.Looper
import app.api.Backend
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The playlist job through the view models of the playlist screens against the backend replacement:
 * create from genres, list, open, rename, reorder, delete a song with undo, delete the playlist.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistVmJobTest {
    private val server = Backend.server
    private val app = Backend.App()
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<Any?>()
    private val errors = mutableListOf<Throwable>()

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: () -> Boolean) {
        repeat(400) {
            idle()
            if (errors.isNotEmpty()) throw AssertionError(errors.first())
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <V : app.binding.BaseViewModel<*>> V.watched(): V = apply {
        (valueListeners as MutableMap<Any, (Any?) -> Unit>)[this@PlaylistVmJobTest] = { events += it }
        errorListeners[this@PlaylistVmJobTest] = { errors += it }
    }

    private fun serverSongs(id: Long) = server.playlists.first { it.id == id }.entries.filter { it.liked }.map { it.songId }

    @Test
    fun createOpenRenameReorderDeleteSongWithUndoDeletePlaylist() {
        val email = "j${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        runBlocking { app.account.login(email, "pw") }

        // create from genres: pick two genres on the create screen and save
        val create = PlaylistSettingsViewModel(context, app.account, app.playlists).watched()
        waitFor { create.displayedGenres.size >= 2 }
        create.toggleGenre(create.displayedGenres[0])
        create.toggleGenre(create.displayedGenres[1])
        create.createPlaylistCoroutine("Road trip", create.selectedGenres.map { it.genre.id })
        waitFor { events.any { it is PlaylistCreatedEvent } }
        val id = events.filterIsInstance<PlaylistCreatedEvent>().first().playlist.id

        // the list shows it
        val list = PlaylistsViewModel(app.playlists, app.account).watched()
        waitFor { list.displayedPlaylists.any { it.playlist.id == id } }
        assertEquals("0 songs", list.displayedPlaylists.first { it.playlist.id == id }.subtitle)

        // three liked songs, then open the playlist
        runBlocking { app.playlists.getSuggestions(id, 0, 3).forEach { app.playlists.addSong(id, it, true) } }
        val details = PlaylistDetailViewModel(context, app.playlists, app.account).watched()
        details.loadPlaylist(id)
        waitFor { details.displayedSongs.size == 4 }
        assertEquals("Road trip", details.playlistTitle)
        val (a, b, c) = details.displayedSongs.drop(1).map { it as PlaylistSongItemViewModel }

        // rename from settings
        details.launch { UpdateLastUpdatedLambda(details, "Night drive", id).invoke(this) }
        waitFor { events.contains(NavigateReload) }
        assertEquals("Night drive", server.playlists.first { it.id == id }.name)

        // drag the first song to the end
        details.emitSongEvent(id, a, null)
        waitFor { serverSongs(id).last() == a.song.songId }
        assertEquals(listOf(b, c, a).map { it.song.songId }, serverSongs(id))

        // delete a song, undo within the 3 s: the song stays on the server
        details.deleteSong(b, id)
        idle(10)
        assertEquals(3, details.displayedSongs.size)
        details.itemsById.remove(b.song.songId)!!.cancel()
        idle(4000)
        assertTrue(b.song.songId in serverSongs(id))
        // delete another without undo: gone after the 3 s
        details.deleteSong(c, id)
        idle(3100)
        waitFor { c.song.songId !in serverSongs(id) }

        // delete the playlist from settings
        details.launch { details.setPlatformsJob(false, false, id) }
        waitFor { events.contains(SyncToggledEvent) }
        assertTrue(server.playlists.none { it.id == id })
    }
}
