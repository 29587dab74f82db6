/*
 * Drives the dashboard, platform link and unlink, playlist import, update check, offline retry,
 * like budget and account activation through their view models and repositories against the
 * in-process server from Backend. Most tests first log a user in with login, then build a view
 * model and poll its public state with waitFor. waitFor advances the Robolectric main looper, so
 * work posted to the main thread can run while background calls proceed. Server settings such as
 * failNext, setPremium, the store versions and the like budget are set just before the step they
 * affect. Tests that change shared server fields put them back in finally blocks, so later tests
 * see the original values.
 */
package app.dash

import android.os.Looper
import java.time.Duration
import app.api.Backend
import app.dashboard.models.DashboardListState
import app.dashboard.models.DashboardViewModel
import app.dashboard.models.SuggestionsWidget
import app.dashboard.models.TitleItem
import app.api.PlaylistApi
import app.api.errors.ApiErrorHandler
import app.errors.AppStatusViewModel
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.spotify.sdk.android.authentication.LoginActivity
import org.robolectric.Robolectric
import com.renrerel.app.api.LikeLimitExceededException
import app.errors.ErrorType
import app.playlist3.NetworkErrors
import app.playlist3.PlaylistRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import music.model.GenresPage
import okhttp3.OkHttpClient
import stubs.server.BackendServer
import app.errors.UpdateEvent
import app.errors.checkUpdate
import app.errors.logSubmit
import music.model.GroupStatus
import app.sync.ImportViewModel
import app.sync.SyncState as LinkState
import app.sync.SyncStateIdle
import app.sync.SyncViewModel
import app.sync.SyncViewModel2
import kotlinx.coroutines.runBlocking
import music.model.Platform
import music.model.SyncState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Dashboard, platform link/unlink and import, through the view models against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DashJobsTest {
    private val server = Backend.server
    private val app = Backend.App()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Polls condition until it is true and fails the test after about 10 seconds of wall-clock
     * time. Each round idles the main looper for 50 ms of Robolectric time, so due callbacks and
     * timers run, then sleeps 20 ms of real time so background threads doing network calls can
     * make progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            Thread.sleep(20)
        }
    }

    /**
     * Creates the account on the server with a fixed password, then logs the app's account manager
     * in with it, blocking until login returns. Each test passes its own email.
     */
    private fun login(email: String) = runBlocking {
        server.addUser(email, "pw")
        app.account.login(email, "pw")
    }

    @Test
    fun dashboardListsPlaylistsThenSuggestions() {
        login("dash@example.com")
        // Two playlists, so the dashboard's list widget can be recognised by holding exactly two
        // items.
        runBlocking { repeat(2) { app.playlists.createPlaylist("Mix $it", listOf(1L)) } }
        val vm = DashboardViewModel(context, app.account, app.playlists)
        // The wait needs both the loaded flag and a list widget with both playlists, so the order
        // checks below see the finished widget list.
        waitFor("widgets") { vm.widgetsLoaded && vm.widgets.any { it is DashboardListState && it.items.size == 2 } }
        // Up to 6 playlists: the user's playlists lead, then at most 6 genres and "all genres".
        assertEquals("Your playlists", (vm.widgets[0] as TitleItem).title)
        assertTrue(vm.widgets[1] is DashboardListState)
        // single() fails on zero or on several suggestion widgets; the count of 7 is six genres
        // plus the all-genres entry.
        assertEquals(7, vm.widgets.filterIsInstance<SuggestionsWidget>().single().suggestions.size)
    }

    @Test
    fun incompletePlaylistsSyncOnlyForPremiumOrTrial() {
        login("free@example.com")
        // Arms a one-shot failure on the sync endpoint. Whichever call reaches the endpoint first
        // uses it up, which is how the test tells whether the view model made the call.
        server.failNext("playlists/sync_incomplete_playlists", "ERROR_SERVER")
        val vm = DashboardViewModel(context, app.account, app.playlists)
        waitFor("user") { vm.user != null && vm.widgetsLoaded }
        // For this free user, the refresh must not call the sync endpoint.
        vm.refreshApp()
        // Once the reload settles, the direct call below must still hit the armed failure. fail()
        // throws AssertionError, which catch (Exception) does not catch, so a call that succeeds
        // fails the test.
        waitFor("reload") { vm.widgetsLoaded }
        // The gate held: the injected failure is still waiting for the first call.
        try { runBlocking { app.playlists.syncIncompletePlaylists() }; fail("sync ran for a free user") } catch (e: Exception) {}

        // Trial without premium must be enough to pass the gate.
        server.setPremium("free@example.com", premium = false, trial = true)
        server.failNext("playlists/sync_incomplete_playlists", "ERROR_SERVER")
        vm.refreshApp()
        waitFor("trial user") { vm.user?.isTrial == true && vm.widgetsLoaded }
        // The earlier refresh loads the trial flag into vm.user. This second refresh runs with the
        // trial user already loaded, so it is the one expected to reach the sync endpoint and use
        // up the failure.
        vm.refreshApp()
        // isBusy turning false marks the end of that refresh's work, so the direct call below runs
        // after the view model's call.
        waitFor("sync call") { !vm.isBusy }
        runBlocking { app.playlists.syncIncompletePlaylists() } // the injected failure was used up by the view model
    }

    @Test
    fun linkAndUnlinkAPlatform() {
        login("link@example.com")
        val vm = SyncViewModel(context, app.account, app.playlists)
        // Two rows; the test works on the row at index 1, which starts out not connected.
        waitFor("rows") { vm.platforms.size == 2 }
        assertEquals("Not connected", vm.platforms[1].channel)
        // Sends an authorization code for the named platform. The row turns synced once the link
        // call completes.
        vm.linkPlatform("code-1", "youtube")
        waitFor("linked") { vm.platforms[1].synced }
        assertEquals("Test User on youtube", vm.platforms[1].channel)
        vm.disconnect(removePlaylists = true, "youtube")
        waitFor("unlinked") { !vm.platforms[1].synced }
    }

    @Test
    fun importOneThenAllPlaylists() {
        login("imp@example.com")
        // Links the source platform straight through the account manager, so the import screen
        // finds it connected.
        runBlocking { app.account.linkPlatform("spotify", "code") }
        val vm = ImportViewModel(context, app.playlists, app.account)
        // Starts loading that platform's playlists; three are expected.
        vm.updatePlaylistCount(Platform.SPOTIFY)
        waitFor("rows") { vm.displayedPlaylists.size == 3 }
        assertTrue(vm.importEnabled)
        // Search narrows displayedPlaylists to the one match. The count below reads vm.playlists,
        // the full list.
        vm.searchPlaylists("list 2")
        waitFor("search") { vm.displayedPlaylists.size == 1 }
        vm.sync(vm.displayedPlaylists[0])
        waitFor("one synced") { vm.playlists.count { it.syncStatus == SyncState.SYNCED } == 1 }
        vm.syncAll(Platform.SPOTIFY)
        // Completion is read from the repository. The view model's rows are then reloaded with
        // updatePlaylistCount before their statuses are checked.
        waitFor("all synced") { runBlocking { app.playlists.getPlatformPlaylists("spotify") }.all { it.syncState == SyncState.SYNCED } }
        vm.updatePlaylistCount(Platform.SPOTIFY)
        waitFor("counts") { vm.playlists.all { it.syncStatus == SyncState.SYNCED } }
        // With every playlist synced, import is turned off.
        assertFalse(vm.importEnabled)
    }

    @Test
    fun updateCheckRecommendsOrRequires() {
        val vm = AppStatusViewModel(context, app.account)
        val events = mutableListOf<UpdateEvent>()
        vm.valueListener(this) { events += it }
        // Saves both store versions so the finally block can put them back.
        val (latest, minimum) = server.latestStoreVersion to server.minimumStoreVersion
        try {
            server.latestStoreVersion = 30
            server.minimumStoreVersion = 1
            // Installed version 22 against a latest of 30 and a minimum of 1. A newer version
            // exists but 22 is above the minimum, so the only event is a recommendation.
            runBlocking { vm.checkUpdate("v1", "22") }
            waitFor("recommended") { events == listOf(UpdateEvent.UpdateRecommended) }
            // Raising the minimum to 25 puts 22 below it, so the same check now yields
            // UpdateRequired.
            server.minimumStoreVersion = 25
            runBlocking { vm.checkUpdate("v1", "22") }
            waitFor("required") { events.last() == UpdateEvent.UpdateRequired }
            assertEquals(1, vm.updateStatus)
        } finally {
            server.latestStoreVersion = latest
            server.minimumStoreVersion = minimum
        }
    }

    @Test
    fun noInternetOverlayThenRetry() {
        // Opens and closes a socket to obtain a free port, so nothing listens there until
        // BackendServer.start binds it below.
        val port = java.net.ServerSocket(0).use { it.localPort }
        // A repository whose requests go to that empty port and so fail to connect.
        val offline = PlaylistRepository(PlaylistApi(ApiErrorHandler("http://127.0.0.1:$port/v1/", app.tokens, OkHttpClient())), app.prefs, app.account)
        var genres: GenresPage? = null
        // Collects the first genre page in a background coroutine; genres stays null until a
        // request succeeds.
        GlobalScope.launch { genres = offline.playlistPageState.first() }
        Thread.sleep(1000) // the request fails and waits as a pending retry, which a new collector replays
        val vm = AppStatusViewModel(context, app.account)
        // The parked connection failure reaches the status view model as a NO_INTERNET error.
        waitFor("no-internet overlay") { vm.errorInfo?.type == ErrorType.NO_INTERNET }
        // Starts a server on the same port, so the retried request can now succeed.
        val back = BackendServer.start(port)
        try {
            // What the overlay's retry does (ClickHandler kind 0): the pending requests run again.
            NetworkErrors.networkRetryPolicy.reset()
            // Both policies are reset, so requests parked in either one run again.
            NetworkErrors.defaultRetryPolicy.reset()
            vm.errorInfo = null
            waitFor("retried") { genres != null }
            assertTrue(genres!!.genres.isNotEmpty())
        } finally {
            // Stops the server on the borrowed port even when the wait or the assertion fails.
            back.stop()
        }
    }

    @Test
    fun likesStopAtTheDailyBudgetUnlessPremium() {
        login("like@example.com")
        val budget = server.dailyLikeBudget
        // Only two likes a day for non-premium users; the old budget is restored in finally.
        server.dailyLikeBudget = 2
        try {
            runBlocking {
                val pl = app.playlists.createPlaylist("Likes", listOf(1L))
                val songs = app.playlists.getSuggestions(pl.id, 0, 5)
                // These two likes use up the whole budget.
                app.playlists.addSong(pl.id, songs[0], true)
                app.playlists.addSong(pl.id, songs[1], true)
                try {
                    // The third like must be refused with LikeLimitExceededException, carrying the
                    // budget and the time until it refreshes.
                    app.playlists.addSong(pl.id, songs[2], true)
                    fail("a third like went through")
                } catch (e: LikeLimitExceededException) {
                    assertEquals(2, e.info.dailyBudget)
                    assertTrue(e.info.nextRefreshIn.isNotEmpty())
                }
                app.playlists.addSong(pl.id, songs[3], false) // a skip is no like
                // Premium lifts the budget, so the song refused above now goes through.
                server.setPremium("like@example.com", premium = true, trial = false)
                app.playlists.addSong(pl.id, songs[2], true)
            }
        } finally {
            server.dailyLikeBudget = budget
        }
    }

    @Test
    fun spotifySignInGivesTheCodeThatLinksTheAccount() {
        login("spot@example.com")
        // setup() runs the activity through resume, where it starts the sign-in activity for a
        // result.
        val connect = Robolectric.buildActivity(SpotifyConnectActivity::class.java).setup().get()
        // The sign-in screen it starts answers with an authorization code.
        val toSignIn = shadowOf(connect).nextStartedActivityForResult
        // Builds the sign-in activity from the intent it was started with; after create it holds
        // the resultCode and resultIntent read below.
        val signIn = Robolectric.buildActivity(LoginActivity::class.java, toSignIn.intent).create().get()
        // Hands the sign-in result back by hand. The connect activity turns it into its own result
        // with server_auth_code and finishes.
        shadowOf(connect).receiveResult(toSignIn.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        val code = shadowOf(connect).resultIntent.getStringExtra("server_auth_code")
        assertTrue(connect.isFinishing && code != null)

        val vm = SyncViewModel(context, app.account, app.playlists)
        // The code obtained from the sign-in flow links the account; this platform's row is the
        // first one.
        vm.linkPlatform(code!!, "spotify")
        waitFor("spotify linked") { vm.platforms.firstOrNull()?.synced == true }
        assertEquals("Test User on spotify", vm.platforms[0].channel)
    }

    @Test
    fun newPlaylistLinksToTheCheckedPlatforms() {
        login("new@example.com")
        // Only this platform is linked, so only it should end up on the new playlist.
        runBlocking { app.account.linkPlatform("youtube", "code") }
        val pl = runBlocking { app.playlists.createPlaylist("Fresh", listOf(1L)) }
        val vm = SyncViewModel2(context, app.account, app.playlists)
        val states = mutableListOf<LinkState>()
        vm.valueListener(this) { states += it }
        // platformChecked is true once at least one row is checked; the connected row at index 1
        // starts checked.
        waitFor("rows") { vm.platforms.size == 2 && vm.platformChecked }
        val youtube = vm.platforms[1]
        // A connected platform starts checked; a toggle counts for the "sync" button.
        vm.togglePlatform(youtube)
        // Unchecking the only checked row also clears platformChecked.
        assertFalse(youtube.checked || vm.platformChecked)
        vm.togglePlatform(youtube)
        assertTrue(vm.platformChecked)
        vm.linkPlaylist(pl.id)
        // The listener must have recorded exactly one state, SyncStateIdle, by the end of the
        // link.
        waitFor("linked") { states == listOf(SyncStateIdle) }
        // Only the checked, connected platform is attached to the playlist.
        assertEquals(listOf(Platform.YOUTUBE), runBlocking { app.playlists.getPlaylist(pl.id) }!!.syncPlatforms.map { it.platform })
    }

    @Test
    fun activationLinkActivatesTheAccount() = runBlocking {
        app.account.setAccountInfo("Ann", "act@example.com", "secret1")
        // Registers a new account through the app's own sign-up calls; the test expects it to
        // become ACTIVE only after the code below.
        app.account.registerUser(1995, "DE", "email")
        val id = server.users.first { it.email == "act@example.com" }.id
        // Submits the server's activation code for that user id as the activation link would; !!
        // fails the test if the server issued no code.
        AppStatusViewModel(context, app.account).logSubmit(id, server.activationCode("act@example.com")!!)
        assertEquals(listOf(GroupStatus.ACTIVE), app.account.userInfo().groups)
    }
}
