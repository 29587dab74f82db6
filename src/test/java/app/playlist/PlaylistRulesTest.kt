/*
 * Checks guest rules of the playlist list and detail view models, using a repository built by hand
 * around an HTTP client aimed at a local address. Server calls are not expected to succeed, so the
 * tests depend on playlists saved locally. Playlists are stored with saveLocalPlaylists before the
 * view model is built. Results are read either from view-model state or back from
 * loadLocalPlaylists.
 */
package app.playlist

import android.os.Looper
import app.api.LoginService
import app.api.PlaylistApi
import app.api.errors.ApiErrorHandler
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.TokenStore
import app.playlist3.UserPreferences
import music.model.Platform
import music.model.PlaylistDetails
import music.model.Song
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

/** Rules of the playlist screens' view models for a guest, whose playlists stay on the device. */
@RunWith(RobolectricTestRunner::class)
class PlaylistRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = UserPreferences(context)
    private val tokens = TokenStore(prefs)
    private val client = ApiErrorHandler("http://127.0.0.1:9/v1/", tokens, OkHttpClient())
    private val account = AccountManager(LoginService(client), tokens, prefs)
    private val repo = PlaylistRepository(PlaylistApi(client), prefs, account)

    private fun song(id: Long) = Song(null, id, "Song $id", "v$id", null, true, null, false, Platform.YOUTUBE)
    /**
     * The id also sets the day of month of the timestamp, so ids must be valid day numbers, and a
     * higher id gives a later timestamp.
     */
    private fun playlist(id: Long, vararg songs: Long) = PlaylistDetails(
        id, "List $id", songs.map(::song), null, emptyList(), emptyList(), emptyList(),
        LocalDateTime.of(2024, 1, id.toInt(), 0, 0), false, true, null, emptyList()
    )

    /**
     * Runs up to 3000 rounds, each idling the main looper for 50 ms, checking the condition, then
     * sleeping 10 ms. Throws if the condition never holds.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun guestAtThreePlaylistsMeetsTheLimit() {
        repo.saveLocalPlaylists(listOf(playlist(1), playlist(2), playlist(3)))
        val vm = PlaylistsViewModel(repo, account)
        // a guest's list loads on refresh (the list screen's pull to refresh)
        waitFor { repo.playlistsState.value != null }
        runBlocking { vm.loadPlaylistsSuspend() }
        waitFor { vm.playlists.size == 3 }
        // the inputs of the create button's limit dialog (DialogClickListener)
        assertFalse(vm.isLoggedIn)
        // a guest's list has one page: reaching its end loads nothing more
        assertFalse(vm.isDirty())
        // Shown newest first: List 3 has the latest timestamp because of its id.
        assertEquals(listOf("List 3", "List 2", "List 1"), vm.displayedPlaylists.map { it.playlistName })
    }

    @Test
    fun guestReorderMovesTheSongBeforeItsNewNeighbour() {
        repo.saveLocalPlaylists(listOf(playlist(7, 1, 2, 3)))
        val vm = PlaylistDetailViewModel(context, repo, account)
        vm.errorListeners[this] = { e -> e.printStackTrace() }
        vm.loadPlaylist(7)
        // Four items: one item comes before the three songs, which is why the first song sits at
        // index 1.
        waitFor { vm.displayedSongs.size == 4 }
        val first = vm.displayedSongs[1] as PlaylistSongItemViewModel
        // dragged from the top to the last place: no neighbour after it
        vm.emitSongEvent(7, first, null)
        waitFor { repo.loadLocalPlaylists().first().songs.first().songId == 2L }
        assertEquals(listOf(2L, 3L, 1L), repo.loadLocalPlaylists().first().songs.map { it.songId })
        // and back before song 2
        vm.emitSongEvent(7, first, 2L)
        waitFor { repo.loadLocalPlaylists().first().songs.first().songId == 1L }
        assertEquals(listOf(1L, 2L, 3L), repo.loadLocalPlaylists().first().songs.map { it.songId })
    }
}
