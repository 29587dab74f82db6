/*
 * Runs the playlist screens' view models end to end against the shared Backend server, with one
 * logged-in user per test whose email is made unique with System.nanoTime. Each view model is
 * passed through watched(), which registers this test in its value and error listener maps. As a
 * result, events collects every emitted value and errors collects every reported failure. waitFor
 * polls while idling the main looper and stops at the first recorded error, so a view-model
 * failure shows up as that error rather than as a timeout. Checks read both the emitted events and
 * the server's playlist records.
 */
package app.playlist

import android.os.Looper
import app.api.Backend
import app.genres.ChooseGenresViewModel
import app.playlists.nav.AddToPlaylistLambda
import app.playlists.nav.OpenPlaylistEvent
import app.playlists.nav.PlaylistSelectPresenter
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

    /**
     * Advances Robolectric's main-looper clock by ms and runs whatever becomes due, including
     * delayed tasks such as the three-second delete window.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 3000 rounds of a 50 ms idle, an error check, the condition and a 10 ms sleep. The
     * first recorded listener error is rethrown at once.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(3000) {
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

    /**
     * Song ids the server holds for the playlist, in the server's order, counting only entries
     * marked liked.
     */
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
        // Creates the playlist with the ids of the two toggled genres; the PlaylistCreatedEvent
        // that follows carries the new playlist and its id.
        create.createPlaylistCoroutine("Road trip", create.selectedGenres.map { it.genre.id })
        waitFor { events.any { it is PlaylistCreatedEvent } }
        val id = events.filterIsInstance<PlaylistCreatedEvent>().first().playlist.id

        // the list shows it
        val list = PlaylistsViewModel(app.playlists, app.account).watched()
        waitFor { list.displayedPlaylists.any { it.playlist.id == id } }
        // A new playlist has no songs yet, shown as 0 songs.
        assertEquals("0 songs", list.displayedPlaylists.first { it.playlist.id == id }.subtitle)

        // three liked songs, then open the playlist
        runBlocking { app.playlists.getSuggestions(id, 0, 3).forEach { app.playlists.addSong(id, it, true) } }
        val details = PlaylistDetailViewModel(context, app.playlists, app.account).watched()
        details.loadPlaylist(id)
        // One leading item plus the three songs.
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
        // 3100 ms passes the 3 s delay; the wait that follows covers the server call the job then
        // makes.
        idle(3100)
        waitFor { c.song.songId !in serverSongs(id) }

        // delete the playlist from settings
        details.launch { details.setPlatformsJob(false, false, id) }
        waitFor { events.contains(SyncToggledEvent) }
        assertTrue(server.playlists.none { it.id == id })
    }

    @Test
    fun listPagesByTwentyAndAnInactiveUserMeetsTheLimit() {
        val email = "k${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        // Marks the user as not confirmed, which the list reports as isEmailVerified false.
        server.users.first { it.email == email }.groups = mutableListOf("not_confirmed")
        runBlocking {
            app.account.login(email, "pw")
            // 21 playlists, one more than the page of 20, so the second page holds exactly one.
            repeat(21) { app.playlists.createPlaylist("P$it", listOf(1L)) }
        }
        app.playlists.refreshPlaylists()
        val list = PlaylistsViewModel(app.playlists, app.account).watched()
        waitFor { list.playlists.size == 20 }
        // the create button's inputs: logged in, e-mail not confirmed, at least 3 playlists
        assertTrue(list.isLoggedIn && !list.isEmailVerified)
        // the end of the list loads the next page once
        assertTrue(list.isDirty())
        // Loads the next page once: 20 plus 1 makes 21. isDirty then turns false because nothing
        // remains.
        list.refreshIfDirty()
        waitFor { list.playlists.size == 21 }
        waitFor { !list.isDirty() }
    }

    @Test
    fun chosenGenresGoIntoAnExistingPlaylistAndAGenrelessPlaylistGetsGenres() {
        val email = "g${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        // A playlist created without genres.
        val id = runBlocking { app.account.login(email, "pw"); app.playlists.createPlaylist("Empty", emptyList()).id }

        // add genres to the playlist that has none (add-genres screen: pick, save)
        val details = PlaylistDetailViewModel(context, app.playlists, app.account).watched()
        details.loadPlaylist(id)
        waitFor { details.playlistDetails != null }
        // After the details load, fetching songs for the genreless playlist is followed by the
        // genre list the test picks from.
        details.fetchNextSongPage(id)
        waitFor { details.displayedGenres.size >= 2 }
        details.toggleGenre(details.displayedGenres[0])
        // Saves the picked genre; LoadMoreEvent is emitted once the save is done.
        details.updatePlaylist(id)
        waitFor { events.contains(LoadMoreEvent) }
        val first = details.displayedGenres[0].genre.id
        waitFor { server.playlists.first { it.id == id }.genres == listOf(first) }

        // choose more genres on "all suggestions" and put them into that playlist
        val choose = ChooseGenresViewModel(app.playlists).watched()
        waitFor { choose.displayedGenres.size > 3 }
        // The fourth offered genre; the wait above ensures index 3 exists.
        val chosen = choose.displayedGenres[3].genre.id
        val update = PlaylistSelectPresenter(app.account, app.playlists).watched()
        waitFor { update.displayedPlaylists.any { it is PlaylistItemViewModel && it.playlist.id == id } }
        val row = update.displayedPlaylists.first { it is PlaylistItemViewModel && it.playlist.id == id } as PlaylistItemViewModel
        // Adds the chosen genre to the existing playlist. The earlier genre stays, so the server
        // ends up with both.
        update.launch { AddToPlaylistLambda(update, row, listOf(chosen)).invoke(this) }
        waitFor { events.any { it is OpenPlaylistEvent } }
        assertEquals(setOf(first, chosen), server.playlists.first { it.id == id }.genres.toSet())
    }

    @Test
    fun aGuestsPlaylistIsUploadedWhenTheGuestLogsIn() {
        val email = "u${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        val song = music.model.Song(null, 5, "Song 5", "v5", null, true, null, false, music.model.Platform.YOUTUBE)
        // A guest playlist with id 0, saved on the device before anyone logs in.
        app.playlists.saveLocalPlaylists(listOf(music.model.PlaylistDetails(
            0, "Kept here", listOf(song), null, emptyList(), emptyList(), emptyList(),
            org.threeten.bp.LocalDateTime.now(), false, true, null, emptyList()
        )))
        // After login returns, the local playlist is expected to be uploaded to the new owner and
        // then removed locally, so both outcomes are awaited.
        runBlocking { app.account.login(email, "pw") }
        val owner = server.users.first { it.email == email }.id
        waitFor { server.playlists.any { it.owner == owner && it.name == "Kept here" } }
        waitFor { app.playlists.loadLocalPlaylists().isEmpty() }
    }
}
