/*
 * Checks PlaylistRepository against the shared server: creating, renaming, listing and deleting
 * playlists, ordering of liked songs, paging of genres, and upload of locally saved playlists at
 * login. Each test instance registers its own unique user in @Before and logs in, unless the test
 * method's name begins with "loggedOut". Several steps wait on playlistsState, because
 * refreshPlaylists publishes its result through that flow.
 */
package app.api

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import music.model.DraftGenre
import music.model.Platform
import music.model.PlaylistDetails
import music.model.Song
import org.threeten.bp.LocalDateTime
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {
    private val server = Backend.server
    private val app = Backend.App()
    private val repo = app.playlists

    /**
     * The timestamp keeps the address unique across test instances sharing one server.
     */
    private val email = "p${System.nanoTime()}@example.com"

    @Before
    fun logIn() = runBlocking {
        server.addUser(email, "pw")
        // The TestName rule is filled in before @Before runs, so the method name can decide
        // whether to log in.
        if (!name.methodName.startsWith("loggedOut")) app.account.login(email, "pw")
    }

    @get:Rule
    val name = TestName()

    @Test
    fun createRenameListDelete() = runBlocking {
        val created = repo.createPlaylist("Road trip", listOf(1L, 2L))
        // Genres 1 and 2 are expected to be named "Classic Rock" and "Indie Rock", the text after
        // "Rock: ".
        assertEquals(listOf("Rock: Classic Rock", "Rock: Indie Rock").map { it.substringAfter(": ") }, repo.getPlaylistGenres(created.id).map { it.name })
        // Page 0 with size 20 must hold only the new playlist, because the user is new.
        assertEquals(listOf(created.id), repo.playlistsApi.getPlaylists(0, 20).map { it.id })

        assertTrue(repo.renamePlaylist("Night drive", created.id))
        assertEquals("Night drive", repo.getPlaylist(created.id)!!.name)

        repo.refreshPlaylists()
        // The refresh arrives later through the flow; the test waits up to five seconds for the
        // renamed playlist to show.
        val state = withTimeout(5000) { repo.playlistsState.first { it.playlists.orEmpty().any { p -> p.name == "Night drive" } } }
        assertEquals(1, state.playlists!!.size)

        assertTrue(repo.deletePlaylist(created.id, "Night drive"))
        assertTrue(repo.playlistsApi.getPlaylists(0, 20).isEmpty())
        // Deleting must also remove the playlist from the server's store.
        assertNull(server.playlists.firstOrNull { it.id == created.id })
    }

    @Test
    fun likedSongsAreReordered() = runBlocking {
        val id = repo.createPlaylist("Mix", listOf(3L)).id
        // Asks for page 0 with size 3 of suggestions for the new playlist.
        val suggestions = repo.getSuggestions(id, 0, 3)
        assertEquals(3, suggestions.size)
        repo.refreshPlaylists()
        withTimeout(5000) { repo.playlistsState.first { it.playlists.orEmpty().any { p -> p.id == id } } }
        suggestions.forEach { repo.addSong(id, it, true) }
        // new songs go first unless the playlist appends them
        val (c, b, a) = repo.getPlaylistSongs(id).map { it.songId }
        assertEquals(suggestions.map { it.id }.reversed(), listOf(c, b, a))

        // From [c, b, a], moving c behind a gives [b, a, c]. Moving b with null then puts it at
        // the end: [a, c, b].
        assertTrue(repo.moveSong(id, c, a))
        assertEquals(listOf(b, a, c), repo.getPlaylistSongs(id).map { it.songId })
        assertTrue(repo.moveSong(id, b, null))
        assertEquals(listOf(a, c, b), repo.getPlaylistSongs(id).map { it.songId })
        // liked songs are no longer suggested
        assertTrue(repo.getSuggestions(id, 0, 100).none { s -> s.id in listOf(a, b, c) })
    }

    @Test
    fun genresForEditArePagedByPageThenSize() = runBlocking {
        val id = repo.createPlaylist("Jazz", listOf(9L)).id
        // The playlist's own genre, 9, is expected first. Page 0 of size 20 returns 20 genres and
        // page 1 returns the remaining 6, so 26 in all.
        val first = repo.getGenres(id, 0, 20)
        assertEquals(20, first.size)
        assertEquals(9L, first.first().id)
        assertEquals(6, repo.getGenres(id, 1, 20).size)
    }

    @Test
    fun loggedOutPlaylistsAreUploadedAtLogin() = runBlocking {
        // The song has songId 101 and is liked. The copy below has songId 102 and is not liked.
        val song = Song(null, 101, "Classic Rock song 1", "vid101", null, true, false, false, Platform.YOUTUBE)
        val local = PlaylistDetails(
            1, "Kept offline", listOf(song, song.copy(songId = 102, liked = false)), null, listOf(DraftGenre(1, "Rock", "Classic Rock")),
            emptyList(), emptyList(), LocalDateTime.now(), false, false, true, emptyList()
        )
        repo.saveLocalPlaylists(listOf(local))
        // lastUpdated is copied from the loaded value, so the round-trip comparison covers every
        // other field.
        assertEquals(listOf(local.copy(lastUpdated = repo.loadLocalPlaylists()[0].lastUpdated)), repo.loadLocalPlaylists())

        app.account.login(email, "pw")
        val uploaded = withTimeout(10000) {
            // Polls every 50 ms for up to ten seconds until the server holds the playlist and the
            // local store is empty.
            while (server.playlists.none { it.name == "Kept offline" } || repo.loadLocalPlaylists().isNotEmpty()) kotlinx.coroutines.delay(50)
            server.playlists.first { it.name == "Kept offline" }
        }
        // Only the liked song 101 is uploaded; the unliked 102 is left out.
        assertEquals(listOf(101L), uploaded.entries.map { it.songId })
        assertEquals(listOf(1L), uploaded.genres)
        assertEquals(1, uploaded.appendVideos)
    }
}
