package app.api

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {
    private val server = Backend.server
    private val app = Backend.App()
    private val repo = app.playlists

    @Before
    fun logIn() = runBlocking {
        val email = "p${System.nanoTime()}@example.com"
        server.addUser(email, "pw")
        app.account.login(email, "pw")
    }

    @Test
    fun createRenameListDelete() = runBlocking {
        val created = repo.createPlaylist("Road trip", listOf(1L, 2L))
        assertEquals(listOf("Rock: Classic Rock", "Rock: Indie Rock").map { it.substringAfter(": ") }, repo.getPlaylistGenres(created.id).map { it.name })
        assertEquals(listOf(created.id), repo.playlistsApi.getPlaylists(0, 20).map { it.id })

        assertTrue(repo.renamePlaylist("Night drive", created.id))
        assertEquals("Night drive", repo.getPlaylist(created.id)!!.name)

        repo.refreshPlaylists()
        val state = withTimeout(5000) { repo.playlistsState.first { it.playlists.orEmpty().any { p -> p.name == "Night drive" } } }
        assertEquals(1, state.playlists!!.size)

        assertTrue(repo.deletePlaylist(created.id, "Night drive"))
        assertTrue(repo.playlistsApi.getPlaylists(0, 20).isEmpty())
        assertNull(server.playlists.firstOrNull { it.id == created.id })
    }

    @Test
    fun likedSongsAreReordered() = runBlocking {
        val id = repo.createPlaylist("Mix", listOf(3L)).id
        val suggestions = repo.getSuggestions(id, 0, 3)
        assertEquals(3, suggestions.size)
        repo.refreshPlaylists()
        withTimeout(5000) { repo.playlistsState.first { it.playlists.orEmpty().any { p -> p.id == id } } }
        suggestions.forEach { repo.addSong(id, it, true) }
        // new songs go first unless the playlist appends them
        val (c, b, a) = repo.getPlaylistSongs(id).map { it.songId }
        assertEquals(suggestions.map { it.id }.reversed(), listOf(c, b, a))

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
        val first = repo.getGenres(id, 0, 20)
        assertEquals(20, first.size)
        assertEquals(9L, first.first().id)
        assertEquals(6, repo.getGenres(id, 1, 20).size)
    }
}
