/*
 * Runs the playlist creation and listing flows from the app's start under Robolectric, for guests,
 * unconfirmed users and members, against the backend replacement and the device's stored
 * preferences. Helpers bring up started activities the way the system would, find and click views
 * in dialogs, log in through the sign-in screens, seed users or device-kept playlists, and trigger
 * a pull to refresh. Each test checks both the screen reached and the resulting data, either on
 * the server or in the stored playlists and onboarding state. Genre ids in the checks follow the
 * genres tapped on screen, e.g. Punk ends up as genre 4.
 */
package com.renrerel.app

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.Backend
import app.playlist3.LocalPlaylists
import app.playlist3.UserPreferences
import app.prefs.StringPrefKey
import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.CreatePlaylistFragment
import com.renrerel.app.ui.playlists.PlaylistHostFragment
import com.renrerel.app.ui.playlists.PlaylistsFragment
import com.renrerel.app.ui.sync.SyncPlaylistFragment
import kotlinx.coroutines.runBlocking
import music.model.DraftGenre
import music.model.PlaylistDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDateTime
import stubs.server.BackendServer

/** The playlist jobs from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class PlaylistScreensTest {
    /**
     * The same preferences the app reads, used to seed the onboarding state and to check the
     * playlists kept on the device.
     */
    private val prefs = UserPreferences(RuntimeEnvironment.getApplication())
    /**
     * A getter, so each use reads Backend.server afresh rather than one captured when the test
     * object is made.
     */
    private val server get() = Backend.server

    /** The activity [from] started, brought up as the system would. */
    private fun follow(from: Activity): Activity {
        // Robolectric does not bring started activities up itself: the intent is awaited, taken
        // off the queue and built through setup() with that intent.
        Screens.waitFor("the next activity") { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().also { Screens.idle() }
    }

    /**
     * Depth-first: the view itself first, then its children in order; the lazy sequence stops at
     * the first match.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), test) }.firstOrNull()
        else -> null
    }

    /**
     * The last showing dialog in ShadowDialog's list whose texts contain [text].
     */
    private fun shownDialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartApp.texts(it.window!!.decorView).contains(text) }

    private fun dialogWith(text: String): Dialog {
        // Looks again after the wait, since the wait does not keep the dialog it found.
        Screens.waitFor("a dialog with \"$text\"") { shownDialogWith(text) != null }
        return shownDialogWith(text)!!
    }

    private fun tapInDialog(dialog: Dialog, text: String) {
        // The matching text view may have no click listener itself, so the loop climbs its parents
        // to the first one that has one; with no match the !! fails the test.
        var view = find(dialog.window!!.decorView) { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Screens.idle()
    }

    /** Logs in on the app's sign-in screens (AuthActivity), from its intro. */
    private fun logIn(auth: Activity, email: String): Activity {
        // The first btn_login tap leaves the intro for the form and the second submits it; the
        // password is the one the tests register.
        Screens.tap(auth, R.id.btn_login)
        Screens.type(auth, R.id.et_email, email)
        Screens.type(auth, R.id.et_password, "secret1")
        Screens.tap(auth, R.id.btn_login)
        return auth
    }

    /** From onboarding's "Create a playlist" to the create screen, with [genres] chosen. */
    private fun guestCreateScreen(vararg genres: String): Activity {
        val onboarding = Screens.start()
        // Onboarding's create button starts the main activity, which follow brings up.
        Screens.tap(onboarding, R.id.btn_create_playlist)
        val main = follow(onboarding)
        // Genre chips are tapped by their text: group and genre name split by a newline.
        genres.forEach { Screens.tap(main, it) }
        return main
    }

    /** A user of the backend replacement, logged in before the app starts (the token kept as the app's login keeps it). */
    private fun loggedIn(group: String = "members"): Long {
        val email = "u${System.nanoTime()}@example.com"
        // The user's groups are replaced by [group]; not_confirmed makes the inactive user of the
        // limit tests.
        val id = server.addUser(email, "secret1")
        server.users.first { it.id == id }.groups = mutableListOf(group)
        runBlocking { Backend.App().account.login(email, "secret1") }
        // Stored after login so that the start goes straight past onboarding.
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        return id
    }

    /**
     * A device-kept playlist with no songs and genre 1 (Rock, Classic Rock), named after [id] so
     * that several can be stored side by side.
     */
    private fun localPlaylist(id: Long) = PlaylistDetails(
        id, "Mine $id", emptyList(), null, listOf(DraftGenre(1, "Rock", "Classic Rock")), emptyList(), emptyList(),
        LocalDateTime.now(), false, true, null, emptyList()
    )

    /** Pulls the list down: the swipe layout's refresh listener runs as after a swipe. */
    private fun pullToRefresh(activity: Activity) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection from
        // mListener; isRefreshing is set first, as a real swipe would leave it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener
        layout.isRefreshing = true
        listener.onRefresh()
        Screens.idle()
    }

    @Test
    fun guestCreatesAPlaylistFromOnboarding() {
        // Two chosen genres make a title of their names joined with a comma.
        val main = guestCreateScreen("Rock\nClassic Rock", "Rock\nIndie Rock")
        // the title follows the chosen genres
        assertTrue(Screens.texts(main).contains("Classic Rock, Indie Rock"))
        Screens.tap(main, "Create playlist")
        val dialog = dialogWith("Sign in to save")
        // kept on the device, onboarding passed
        val kept = LocalPlaylists.decode(prefs[StringPrefKey("playlists")]!!).single()
        assertEquals("Classic Rock, Indie Rock", kept.name)
        assertEquals(listOf(1L, 2L), kept.genres.map { it.id })
        assertEquals("onboarding_passed", prefs[StringPrefKey("onboarding_state")])
        // "Not now": on to the new playlist's discover screen
        tapInDialog(dialog, "Not now")
        Screens.waitFor("the playlist host") { Screens.currentFragment(main) is PlaylistHostFragment }
    }

    @Test
    fun guestPlaylistsAreUploadedWhenTheGuestLogsIn() {
        val email = "g${System.nanoTime()}@example.com"
        // The account exists on the server before the app starts, so the login from the sign-in
        // prompt can succeed.
        val user = server.addUser(email, "secret1")
        val main = guestCreateScreen("Rock\nHard Rock")
        Screens.tap(main, "Create playlist")
        tapInDialog(dialogWith("Sign in to save"), "Sign in")
        // The dialog's Sign in starts the auth activity, which follow builds before logIn fills it
        // in.
        logIn(follow(main), email)
        Screens.waitFor("the guest playlist on the server") { server.playlists.any { it.owner == user && it.name == "Hard Rock" } }
        assertEquals(listOf(3L), server.playlists.first { it.owner == user }.genres)
        // After the upload, the stored playlists become an empty string rather than being removed.
        Screens.waitFor("the device copy cleared") { prefs[StringPrefKey("playlists")] == "" }
    }

    @Test
    fun userCreatesAPlaylistFromGenres() {
        val email = "c${System.nanoTime()}@example.com"
        val user = server.addUser(email, "secret1")
        val onboarding = Screens.start()
        Screens.tap(onboarding, "Log in")
        // Log in starts the auth activity; after logIn, that activity starts main, which the outer
        // follow brings up.
        val main = follow(logIn(follow(onboarding), email))
        Screens.tap(main, "Create playlist")
        Screens.tap(main, "Rock\nPunk")
        Screens.tap(main, "Create playlist")
        // an active user goes on to sync the new playlist
        Screens.waitFor("the sync screen") { Screens.currentFragment(main) is SyncPlaylistFragment }
        assertTrue(Screens.texts(main).contains("Sync this playlist with"))
        // Punk is genre 4, and the playlist takes its single genre's name.
        assertEquals(listOf(4L), server.playlists.single { it.owner == user && it.name == "Punk" }.genres)
    }

    @Test
    fun aGuestAtThreePlaylistsIsRefused() {
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        // Three device-kept playlists reach the guest limit, so the create tap must show the limit
        // dialog and stay on the dashboard.
        Backend.App().playlists.saveLocalPlaylists((1L..3L).map(::localPlaylist))
        val main = Screens.start()
        Screens.waitFor("the guest's playlists") { Screens.texts(main).contains("Your playlists") }
        Screens.tap(main, "Create playlist")
        dialogWith("Playlist limit reached")
        assertTrue(Screens.currentFragment(main) is DashboardFragment)
    }

    @Test
    fun anInactiveUserAtThreePlaylistsIsRefused() {
        loggedIn("not_confirmed")
        // Three server playlists for the not_confirmed user reach the point where e-mail
        // confirmation is asked for.
        runBlocking { repeat(3) { Backend.App().playlists.createPlaylist("P$it", listOf(1L)) } }
        val main = Screens.start()
        Screens.waitFor("the user's playlists") { Screens.texts(main).contains("Your playlists") }
        Screens.tap(main, "Create playlist")
        dialogWith("Confirm your e-mail")
        assertTrue(Screens.currentFragment(main) is DashboardFragment)
    }

    @Test
    fun theListsCreateButtonShowsTheLimitWhileTheListHasPlaylists() {
        loggedIn("not_confirmed")
        runBlocking { repeat(3) { Backend.App().playlists.createPlaylist("P$it", listOf(1L)) } }
        val main = Screens.start()
        // The same limit is checked from the All playlists list, reached through the menu.
        Screens.tap(main, R.id.btn_menu)
        Screens.tap(main, "All playlists")
        Screens.waitFor("the user's playlists") { Screens.texts(main).containsAll(listOf("P0", "P1", "P2")) }
        Screens.tap(main, "Create playlist")
        dialogWith("Confirm your e-mail")
        assertTrue(Screens.currentFragment(main) is PlaylistsFragment)
    }

    @Test
    fun myPlaylistsListRefreshSearchOpen() {
        val user = loggedIn()
        runBlocking { listOf("Morning", "Evening", "Night owl").forEach { Backend.App().playlists.createPlaylist(it, listOf(1L)) } }
        val main = Screens.start()
        Screens.tap(main, R.id.btn_menu)
        Screens.tap(main, "All playlists")
        Screens.waitFor("my playlists") { Screens.texts(main).containsAll(listOf("Morning", "Evening", "Night owl")) }
        // one made on another device shows after a pull to refresh
        synchronized(server) { server.playlists += BackendServer.PlaylistState(9999, user, "From the web") }
        pullToRefresh(main)
        Screens.waitFor("the refreshed list") { Screens.texts(main).contains("From the web") }
        Screens.type(main, R.id.et_search, "Even")
        // The exact text list: the search field's text, the one match with its song count, and the
        // create button; the other playlists must be filtered out.
        Screens.waitFor("the search result") { Screens.texts(main) == listOf("Even", "Evening", "0 songs", "Create playlist") }
        Screens.tap(main, "Evening")
        Screens.waitFor("the playlist's details") { Screens.texts(main).contains("This playlist has no songs yet.") }
        assertTrue(Screens.currentFragment(main) is PlaylistHostFragment)
        assertTrue(Screens.texts(main).contains("Evening"))
    }

    @Test
    fun addGenresToAPlaylistThatHasNone() {
        val user = loggedIn()
        // A server playlist with no genres; opening it shows the empty state.
        synchronized(server) { server.playlists += BackendServer.PlaylistState(9998, user, "Imported") }
        val main = Screens.start()
        Screens.tap(main, R.id.btn_menu)
        Screens.tap(main, "All playlists")
        Screens.tap(main, "Imported")
        Screens.waitFor("the playlist's details") { Screens.texts(main).contains("This playlist has no songs yet.") }
        // discovering songs for a playlist without genres asks for genres first
        Screens.tap(main, R.id.btn_add_song)
        Screens.tap(main, "Rock\nPunk")
        Screens.tap(main, R.id.btn_save)
        // Punk, genre 4, becomes the playlist's only genre.
        Screens.waitFor("the genres on the server") { server.playlists.first { it.id == 9998L }.genres == listOf(4L) }
    }

    /** From the dashboard's music suggestions ("All genres") through choosing Punk to the choice of playlist. */
    private fun choosePunk(): Activity {
        val main = Screens.start()
        // The dashboard's suggestions must be loaded before their row can be found.
        Screens.waitFor("music suggestions") { Screens.texts(main).contains("Rock\nClassic Rock") }
        // the suggestions row swiped to its end
        val row = generateSequence(Screens.viewWithText(main, "Rock\nClassic Rock")) { it.parent as? View }
            .filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        // All genres sits at the row's end and is scrolled into view before it is tapped.
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        Screens.idle()
        Screens.tap(main, "All genres")
        Screens.tap(main, "Rock\nPunk")
        Screens.tap(main, R.id.btn_save)
        Screens.waitFor("the playlists to put Punk into") { Screens.texts(main).containsAll(listOf("Discover Punk", "Create a new playlist")) }
        return main
    }

    @Test
    fun chosenGenresGoIntoAnExistingPlaylist() {
        loggedIn()
        val id = runBlocking { Backend.App().playlists.createPlaylist("Mixed", listOf(1L)).id }
        val main = choosePunk()
        Screens.tap(main, "Mixed")
        // The existing genre 1 is kept and Punk, 4, is added; comparing sets ignores their order.
        Screens.waitFor("the genres on the server") { server.playlists.first { it.id == id }.genres.toSet() == setOf(1L, 4L) }
        Screens.waitFor("the playlist host") { Screens.currentFragment(main) is PlaylistHostFragment }
    }

    @Test
    fun chosenGenresGoIntoANewPlaylist() {
        val user = loggedIn()
        // the dashboard suggests genres beside the user's playlists
        runBlocking { Backend.App().playlists.createPlaylist("Mixed", listOf(5L)) }
        val main = Screens.start()
        // Tapping a suggested genre offers the user's playlists or a new one.
        Screens.tap(main, "Rock\nClassic Rock")
        Screens.tap(main, "Create a new playlist")
        // the create screen opens with the chosen genre selected: its name is the title
        Screens.waitFor("Classic Rock chosen on the create screen") {
            Screens.currentFragment(main) is CreatePlaylistFragment && Screens.texts(main).contains("Classic Rock")
        }
        Screens.tap(main, "Create playlist")
        Screens.waitFor("the new playlist on the server") { server.playlists.any { it.owner == user && it.name == "Classic Rock" } }
        // Only the chosen genre, id 1, goes into the new playlist.
        assertEquals(listOf(1L), server.playlists.single { it.owner == user && it.name == "Classic Rock" }.genres)
    }
}
