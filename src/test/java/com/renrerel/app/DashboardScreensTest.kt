/*
 * Drives the signed-in part of the app under Robolectric: the dashboard, a playlist's Discover
 * flow with likes, skips, filters and genres, and the mini player, each test starting from the
 * app's first screen. loggedIn prepares state before any screen opens: it signs a user in or
 * registers one through a Backend.App client, creates playlists and marks onboarding passed so the
 * start lands on the dashboard. Tests then tap and wait through Screens and queue server failures
 * with failNext. They check the effects on the server's records, some read by reflection from
 * BackendServer's private fields. Several reads of state the app changes through requests are
 * wrapped in synchronized(server).
 */
package com.renrerel.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.Backend
import app.discover.DiscoverFragment
import app.discovery.PlayerState2
import app.playlist3.UserPreferences
import app.prefs.StringPrefKey
import com.muzal.app.R
import com.renrerel.app.player.PlayerView
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.PlaylistHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** Dashboard, discover and the mini player, driven from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class DashboardScreensTest {
    private val server = Backend.server
    /**
     * Path of the sync of incomplete playlists. Tests queue a failure on it and then check whether
     * a request consumed it.
     */
    private val SYNC = "playlists/sync_incomplete_playlists"

    /** A user logged in on the device ([register]: registered, not yet active) with [count] playlists; onboarding passed. */
    private fun loggedIn(email: String, count: Int, register: Boolean = false): Backend.App {
        val app = Backend.App()
        runBlocking {
            // A registered user comes from the sign-up calls, so the account is not yet active.
            // The other branch adds the user on the server first and then logs in with the same
            // password.
            if (register) {
                app.account.setAccountInfo("Ann", email, "secret1")
                app.account.registerUser(1995, "US", "email")
            } else {
                server.addUser(email, "pw")
                app.account.login(email, "pw")
            }
            (1..count).forEach { app.playlists.createPlaylist("Mix $it", listOf(it.toLong())) }
        }
        // Onboarding marked passed in the preferences, so the start opens the main screen rather
        // than onboarding.
        UserPreferences(RuntimeEnvironment.getApplication()).put(StringPrefKey("onboarding_state"), "onboarding_passed")
        return app
    }

    private fun dashboard(): Activity {
        val screen = Screens.start()
        Screens.waitFor("the dashboard") { Screens.currentFragment(screen) is DashboardFragment }
        return screen
    }

    private fun shows(screen: Activity, text: String) = Screens.viewWithText(screen, text) != null

    /**
     * Waits until every given text is on screen. On timeout the assertion is rethrown with the
     * screen's and the showing dialogs' texts appended.
     */
    private fun see(screen: Activity, vararg text: String) = try {
        Screens.waitFor(text.joinToString()) { text.all { shows(screen, it) } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; screen: ${Screens.texts(screen)}; dialog: ${dialogTexts()}")
    }

    /**
     * Only dialogs still showing count, and a dialog without a window adds no texts.
     */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d -> d.window?.decorView?.let { StartApp.texts(it) } ?: emptyList() }

    private fun <T> waitForDialog(text: String) = Screens.waitFor("dialog \"$text\", screen ${dialogTexts()}") { dialogTexts().any { it.contains(text) } }

    /** The fragment shown inside the playlist host (details, discover, ...). */
    private fun hosted(screen: Activity): Fragment? = (Screens.currentFragment(screen) as? PlaylistHostFragment)
        ?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }

    /**
     * The server's playlists owned by the user with this address; first throws if no user has it.
     */
    private fun server(email: String) = server.users.first { it.email == email }.let { u -> server.playlists.filter { it.owner == u.id } }

    @Suppress("UNCHECKED_CAST")
    private fun pending(path: String) = synchronized(server) {
        (BackendServer::class.java.getDeclaredField("injected").apply { isAccessible = true }.get(server) as Map<String, String>).containsKey(path)
    }

    @Suppress("UNCHECKED_CAST")
    private fun skipped(playlistId: Long) =
        (BackendServer::class.java.getDeclaredField("dislikes").apply { isAccessible = true }.get(server) as Map<Long, Set<Long>>)[playlistId].orEmpty().isNotEmpty()

    @Test
    fun dashboardListsPlaylistsRefreshesAndOpensOne() {
        val app = loggedIn("dash@example.com", 2)
        // The queued failure stays pending unless the dashboard's reload calls the sync.
        server.failNext(SYNC, "ERROR_MARK")
        val screen = dashboard()
        see(screen, "Your playlists", "Mix 2", "Music suggestions")
        // Neither premium nor in trial: the reload skips the sync of incomplete playlists.
        assertTrue(pending(SYNC))
        // Created through the client behind the screen's back, so it appears only after a refresh
        // reloads the list.
        runBlocking { app.playlists.createPlaylist("Fresh", listOf(3L)) }
        pullToRefresh(screen)
        see(screen, "Fresh")
        Screens.tap(screen, "Fresh")
        Screens.waitFor("the playlist's details") { Screens.currentFragment(screen) is PlaylistHostFragment }
    }

    /** Pulls the dashboard down: the swipe layout's refresh listener runs as after a swipe. */
    private fun pullToRefresh(screen: Activity) {
        // SwipeRefreshLayout keeps its listener in the private mListener field. It is read by
        // reflection and called directly because no swipe gesture is performed, which ties this
        // helper to that field name.
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun expiredSessionLeadsToSignInAndSigningInAgainWorks() {
        loggedIn("eve@example.com", 0)
        val screen = dashboard()
        // Expiring the tokens after the dashboard has loaded means the refresh's request meets an
        // ended session. The app then finishes the main screen and opens sign-in.
        server.expireTokens("eve@example.com")
        pullToRefresh(screen)
        Screens.waitFor("the session ended") { screen.isFinishing }
        val auth = Screens.next(screen)
        assertTrue(auth is AuthActivity)
        // The auth activity opened this way starts on the intro, so the log-in button is tapped
        // first to reach the form.
        Screens.tap(auth, R.id.btn_login)
        Screens.type(auth, R.id.et_email, "eve@example.com")
        Screens.type(auth, R.id.et_password, "pw")
        Screens.tap(auth, R.id.btn_login)
        Screens.waitFor("signed in again") { auth.isFinishing }
        val main = Screens.next(auth)
        Screens.waitFor("the dashboard") { Screens.currentFragment(main) is DashboardFragment }
        assertFalse(main.isFinishing)
    }

    @Test
    fun premiumUserReloadSyncsIncompletePlaylists() {
        loggedIn("premium@example.com", 1)
        // With premium on, the reload does call the sync, so the queued failure gets consumed.
        server.setPremium("premium@example.com", true, false)
        server.failNext(SYNC, "ERROR_MARK")
        val screen = dashboard()
        see(screen, "Mix 1")
        Screens.waitFor("the sync of incomplete playlists") { !pending(SYNC) }
    }

    @Test
    fun miniPlayerPlaysThePlaylistAndCloses() {
        loggedIn("play@example.com", 1)
        val pl = server("play@example.com").single()
        // Songs 101 to 103 are appended to the playlist's entries under the server's lock, giving
        // the details a list to play from.
        synchronized(server) { (101L..103L).forEach { pl.entries += BackendServer.Entry(it, true) } }
        val screen = dashboard()
        Screens.tap(screen, "Mix 1")
        Screens.tap(screen, "Classic Rock song 1")
        val title = { (screen as FragmentActivity).findViewById<android.widget.TextView>(R.id.tv_song_title)?.text?.toString() }
        try {
            // The player is found by its fragment tag. Both the fragment and the first song's
            // title must be present.
            Screens.waitFor("the mini player") { (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("FRAGMENT_PLAYER") != null && title() == "Classic Rock song 1" }
        } finally { println("TEXTS-player ${title()} " + Screens.texts(screen)) }
        // Playing the song counts one view on the server's playlist.
        Screens.waitFor("the play on the server") { pl.views == 1 }
        Screens.tap(screen, R.id.btn_next)
        Screens.waitFor("the next song") { title() == "Classic Rock song 2" }
        screen.onBackPressed()
        Screens.idle()
        // The page reports the video playing (its JavaScript does not run here): the control pauses it.
        val player = screen.findViewById<PlayerView>(R.id.player_view)
        player.playerState = PlayerState2.READY
        player.isPaused = false
        Screens.tap(screen, R.id.iv_player_control)
        // The pause goes out as a javascript: URL, either still queued in pendingScripts or
        // already loaded into the web view, so both places are checked.
        assertEquals("javascript:pauseVideo()", player.pendingScripts.lastOrNull() ?: shadowOf(player.webView).lastLoadedUrl)
        Screens.tap(screen, R.id.iv_close)
        // Closing removes the player fragment, so its tag no longer resolves.
        Screens.waitFor("the player closed") { (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("FRAGMENT_PLAYER") == null }
    }

    @Test
    fun manyPlaylistsShowRecentFirstAndViewAll() {
        // Twenty playlists make the dashboard add a recent section and a link to view all of them.
        loggedIn("many@example.com", 20)
        val screen = dashboard()
        see(screen, "Recent playlists", "Music suggestions", "Your playlists")
        println("TEXTS-many " + Screens.texts(screen))
        Screens.tap(screen, "View all playlists")
        // Fragments without an import here are matched by their simple class name.
        Screens.waitFor("the playlists") { Screens.currentFragment(screen)?.javaClass?.simpleName == "PlaylistsFragment" }
    }

    @Test
    fun notActiveUserSeesTheBannerAndTheCreateLimit() {
        loggedIn("new@example.com", 3, register = true)
        val screen = dashboard()
        see(screen, "Confirm your e-mail", "Mix 3")
        Screens.tap(screen, R.id.tv_trouble)
        // The trouble link explains how to activate the account in a dialog, which is dismissed
        // before the next step.
        waitForDialog<Unit>("Open the link in the e-mail we sent you.")
        ShadowDialog.getLatestDialog().dismiss()
        Screens.tap(screen, "Create playlist")
        // An account that is not yet active, already holding three playlists, is refused a new one
        // with a dialog.
        waitForDialog<Unit>("Confirm your e-mail to create more playlists.")
    }

    @Test
    fun menuSearchAndGenreButtons() {
        loggedIn("menu@example.com", 1)
        val screen = dashboard()
        see(screen, "Mix 1")
        Screens.tap(screen, "Menu")
        Screens.waitFor("the menu") { Screens.currentFragment(screen)?.javaClass?.simpleName == "MenuFragment" }
        screen.onBackPressed()
        Screens.tap(screen, "Search")
        Screens.waitFor("the search") { Screens.currentFragment(screen)?.javaClass?.simpleName == "PlaylistsFragment" }
        screen.onBackPressed()
        // The genre button's text is two lines, the group above the genre, joined by a newline.
        Screens.tap(screen, "Rock\nClassic Rock")
        Screens.waitFor("update playlist") { Screens.currentFragment(screen)?.javaClass?.simpleName.also { println("FRAG $it") } == "UpdatePlaylistFragment" }
    }

    /** Opens the only playlist from the dashboard, then Discover from its details. */
    private fun discover(email: String): Activity {
        // Exactly one playlist, so the dashboard shows the single Mix 1 to open.
        loggedIn(email, 1)
        val screen = dashboard()
        Screens.tap(screen, "Mix 1")
        Screens.waitFor("details") { hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment" }
        // The Discover button acts once the playlist's details are loaded.
        Screens.waitFor("discover") {
            // Clicking inside the wait retries the button on each check while the details are
            // hosted, until Discover replaces them.
            if (hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment") screen.findViewById<View>(R.id.btn_add_song).performClick()
            hosted(screen) is DiscoverFragment
        }
        return screen
    }

    @Test
    fun discoverLikesSkipsAndMeetsTheDailyLimit() {
        val screen = discover("disc@example.com")
        val playlist = server("disc@example.com").single()
        Screens.tap(screen, R.id.btn_like)
        // One like adds one entry to the server's playlist.
        Screens.waitFor("a liked song on the server") { playlist.entries.size == 1 }
        Screens.tap(screen, R.id.btn_dislike)
        Screens.waitFor("the skip on the server") { synchronized(server) { skipped(playlist.id) } }
        // The server's daily like budget (neither premium nor trial) is spent by that one like.
        val budget = server.dailyLikeBudget
        // A budget of 1 with one like already spent makes the next like exceed it. The old budget
        // is restored in finally, so other tests see it even when the wait fails.
        server.dailyLikeBudget = 1
        try {
            Screens.tap(screen, R.id.btn_like)
            waitForDialog<Unit>("Daily limit reached")
        } finally { server.dailyLikeBudget = budget }
        // The refused like added no entry.
        assertEquals(1, playlist.entries.size)
        // Walks the showing dialogs' view trees level by level, stopping when a level has no
        // children, and takes the first text view reading Finish; first throws if none exists.
        val finish = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.let { roots ->
            generateSequence(roots) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().first { it is android.widget.TextView && it.text.toString() == "Finish" }
        }
        finish.performClick()
        // Finish leaves Discover and returns to the playlist's details.
        Screens.waitFor("details after finishing") { hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment" }
    }

    @Test
    fun aLikeTheServerRefusesShowsTheError() {
        val screen = discover("refused@example.com")
        // The next like request fails with the injected error, which the app shows in a dialog.
        server.failNext("playlists/like_song", "ERROR_MARK")
        Screens.tap(screen, R.id.btn_like)
        waitForDialog<Unit>("Injected error")
    }

    @Test
    fun skippingEverySuggestionEndsWithFinish() {
        val screen = discover("end@example.com")
        var skipped = 0
        try {
            // The loop ends on the end card or after 20 skips, so it cannot run forever if cards
            // keep coming.
            while (!shows(screen, "No more songs for these choices.") && skipped < 20) {
                // Each round waits for either a card's skip button or the end text, so a skip is
                // never tapped before the next card shows.
                Screens.waitFor("a card or the end") { screen.findViewById<View>(R.id.btn_dislike)?.isShown == true || shows(screen, "No more songs for these choices.") }
                if (!shows(screen, "No more songs for these choices.")) { Screens.tap(screen, R.id.btn_dislike); skipped++ }
            }
        } finally { println("TEXTS-end $skipped " + Screens.texts(screen)) }
        Screens.tap(screen, "Finish")
        Screens.waitFor("details after finishing") { hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment" }
    }

    @Test
    fun changeGenresAtTheEndSavesThePlaylistsGenres() {
        // The filter load fails, so Discover knows no filters and ends with the genres card (else it may end with the filters card).
        server.failNext("playlists/update_tags", "ERROR_MARK")
        val screen = discover("genres@example.com")
        // Unlike the bounded loop above, this one runs until the end card appears.
        while (!shows(screen, "No more songs for these choices.")) {
            Screens.waitFor("a card or the end") { screen.findViewById<View>(R.id.btn_dislike)?.isShown == true || shows(screen, "No more songs for these choices.") }
            if (!shows(screen, "No more songs for these choices.")) Screens.tap(screen, R.id.btn_dislike)
        }
        Screens.tap(screen, "Change genres")
        Screens.waitFor("edit genres") { hosted(screen)?.javaClass?.simpleName == "EditGenresFragment" }
        Screens.waitFor("the genre list") { Screens.texts(screen).any { it.endsWith("Indie Rock") } }
        // The Indie Rock entry is tapped by its full text, found by suffix because the text also
        // carries the genre group.
        Screens.tap(screen, Screens.texts(screen).first { it.endsWith("Indie Rock") })
        Screens.tap(screen, R.id.btn_save)
        // Saving must add the chosen genre to the server playlist's genres, checked by its id.
        Screens.waitFor("genres saved on the server") { server("genres@example.com").single().genres.contains(2L) }
    }

    /**
     * The same level-by-level search over the showing dialogs, returning the first text view with
     * the given text; first throws if none matches.
     */
    private fun dialogButton(text: String): View = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.let { roots ->
        generateSequence(roots) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().first { it is android.widget.TextView && it.text.toString() == text }
    }

    @Test
    fun cancelAfterAFailedDiscoverLoadGoesBackToTheDetails() {
        // The suggestions load fails, so Discover opens with an error dialog that offers Cancel.
        server.failNext("playlists/get_suggestions", "ERROR_MARK")
        val screen = discover("cancel@example.com")
        waitForDialog<Unit>("Injected error")
        dialogButton("Cancel").performClick()
        // Cancel leaves Discover and returns to the details.
        Screens.waitFor("details after cancel") { hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment" }
    }

    /** A finger lifted on the view (the filter sheet opens on the lift). */
    private fun touch(view: View) = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
        // A down then an up at point (1,1), with the looper drained after each, so the work that
        // runs on the lift has finished before the caller checks the sheet.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, 1f, 1f, 0)); Screens.idle()
    }

    @Test
    fun filtersSheetSelectsAndResetsTags() {
        val screen = discover("filters@example.com")
        val playlist = server("filters@example.com").single()
        touch(screen.findViewById(R.id.container_filters))
        // The playlist's genre (Classic Rock) has Mood and Era tags.
        see(screen, "Included", "Excluded", "Mood", "Happy", "Era", "70s")
        Screens.tap(screen, "Happy")
        // Tapping a tag selects it, and the playlist's tags on the server become exactly that one
        // tag.
        Screens.waitFor("the tag on the server") { synchronized(server) { playlist.tags.toList() } == listOf(1L) }
        Screens.tap(screen, "Reset")
        // Reset asks for confirmation first; only the dialog's Reset button clears the tags.
        waitForDialog<Unit>("Reset all filters?")
        dialogButton("Reset").performClick()
        Screens.waitFor("no tags on the server") { synchronized(server) { playlist.tags.isEmpty() } }
    }

    /** Skips cards until the end card shows. */
    private fun skipToTheEnd(screen: Activity) {
        val end = "No more songs for these choices."
        while (!shows(screen, end)) {
            // Waits for a card's skip button or the end text before each check, so no tap lands
            // between cards.
            Screens.waitFor("a card or the end") { screen.findViewById<View>(R.id.btn_dislike)?.isShown == true || shows(screen, end) }
            if (!shows(screen, end)) Screens.tap(screen, R.id.btn_dislike)
        }
    }

    @Test
    fun endCardOffersOtherSuggestions() {
        val screen = discover("other@example.com")
        val playlist = server("other@example.com").single()
        skipToTheEnd(screen)
        // Back in Discover once the playlist's filters are known (none chosen): the end card offers filters and other suggestions.
        Screens.tap(screen, "Finish")
        // Finish goes back to the details, and Discover is reopened the same way as in discover.
        Screens.waitFor("discover again") {
            if (hosted(screen)?.javaClass?.simpleName == "PlaylistDetailsFragment") screen.findViewById<View>(R.id.btn_add_song).performClick()
            hosted(screen) is DiscoverFragment
        }
        skipToTheEnd(screen)
        see(screen, "Change filters", "Show other suggestions")
        val discover = hosted(screen) as DiscoverFragment
        Screens.tap(screen, "Change filters")
        // sheetExpanded tracks the filter sheet. Back collapses the sheet rather than leaving
        // Discover.
        Screens.waitFor("the filters sheet open") { discover.sheetExpanded }
        screen.onBackPressed()
        Screens.waitFor("the filters sheet closed") { !discover.sheetExpanded }
        Screens.tap(screen, "Show other suggestions")
        // One tap on the button makes exactly one request for other suggestions, counted on the
        // server's playlist.
        Screens.waitFor("other suggestions on the server") { synchronized(server) { playlist.otherSuggestions } == 1 }
        // New cards appear after the request, so the skip button shows again.
        Screens.waitFor("a card of another genre") { screen.findViewById<View>(R.id.btn_dislike)?.isShown == true }
    }
}
