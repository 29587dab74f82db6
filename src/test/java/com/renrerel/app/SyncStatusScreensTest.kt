/*
 * Robolectric tests that start the app from its launcher through Screens, against the shared
 * backend replacement, and check platform linking and unlinking, playlist import and sync, update
 * prompts, activation links and the global error overlays. Most tests first put a logged-in user
 * into the server and the app's preferences, then tap texts or view ids and poll with waitFor
 * until the screen or the server's data shows the expected state. Sign-in screens that the app
 * starts for a result are built by hand with Robolectric, and their results are passed back up to
 * the screen that started them. Every read of the server's collections takes the server's lock.
 */
package com.renrerel.app

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import app.ui.listeners.SearchClickListener
import app.api.Backend
import app.playlist3.TokenStore
import app.playlist3.UserPreferences
import app.prefs.StringPrefKey
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.menu.MenuFragment
import com.renrerel.app.ui.onboarding.OnboardingActivity
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import com.renrerel.app.ui.sync.SyncPlatformsFragment
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.UUID
import stubs.server.BackendServer

/** Platform sync, app status and session expiry, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SyncStatusScreensTest {
    /**
     * A getter, so Backend.server is read on every use rather than once when the instance is
     * built.
     */
    private val server get() = Backend.server
    /**
     * A fresh address for each test instance, so users left on the shared server by earlier tests
     * never match user().
     */
    private val email = "sync-${UUID.randomUUID()}@example.com"
    /**
     * A new UserPreferences over the current test's Application on each access.
     */
    private val prefs get() = UserPreferences(RuntimeEnvironment.getApplication())

    /** A registered, active user whose session the app kept (token stored, onboarding passed). */
    private fun loggedIn(on: BackendServer = server): Long {
        // The server returns the new user's id, which is both this method's result and the token's
        // owner.
        val id = on.addUser(email, "password1", "Sam")
        val token = UUID.randomUUID().toString()
        // The token is registered on the server under its lock, so the app's stored token is
        // accepted on its first call.
        synchronized(on) { on.tokens[token] = id }
        // Storing the token and the passed onboarding state before Screens.start lets the launcher
        // land on the dashboard logged in.
        TokenStore(prefs).setToken(token)
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        return id
    }

    /**
     * Throws if loggedIn has not added this test's email yet.
     */
    private fun user() = synchronized(server) { server.users.first { it.email == email } }
    /**
     * user() takes the same lock inside this block, which is allowed because Kotlin's synchronized
     * is reentrant.
     */
    private fun playlists() = synchronized(server) { server.playlists.filter { it.owner == user().id } }
    private fun texts(screen: Activity) = Screens.texts(screen)

    /**
     * Screens.waitFor fails with an AssertionError after 30 seconds; this rethrows it with the
     * screen's texts added, so a timeout shows what was visible instead.
     */
    private fun waitFor(screen: Activity, what: String, condition: () -> Boolean) = try {
        Screens.waitFor(what, condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${texts(screen)}")
    }

    /** Taps the button [text] of the dialog on top. */
    private fun tapInDialog(text: String) {
        // Waits only for some dialog to show; the button itself is looked up once, afterwards.
        Screens.waitFor("dialog button \"$text\"") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // Depth-first search that returns the first shown TextView whose text is exactly [text];
        // hints are not matched here.
        fun find(v: View): View? = when {
            v is TextView && v.text?.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Walks up to the nearest ancestor with a click listener, because a button's label can sit
        // in a view that has no listener of its own. If none has one, the topmost view reached is
        // clicked.
        var view = find(root) ?: throw AssertionError("no \"$text\" in the dialog: ${StartApp.texts(root)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        Screens.idle()
    }

    /** The dashboard's menu, then "Sync platforms". */
    private fun openSyncPlatforms(screen: Activity = Screens.start()): Activity {
        // The dashboard's toolbar button that opens the menu (the other one opens the playlists search).
        val menu = listOf(R.id.btn_menu, R.id.btn_login).first { shadowOf(screen.findViewById<View>(it)).onClickListener !is SearchClickListener }
        Screens.tap(screen, menu)
        waitFor(screen, "the menu") { Screens.currentFragment(screen) is MenuFragment }
        Screens.tap(screen, "Sync platforms")
        // Both the fragment type and the "Spotify" row are awaited, since the fragment can be
        // current before its list has loaded.
        waitFor(screen, "the platforms") { Screens.currentFragment(screen) is SyncPlatformsFragment && texts(screen).contains("Spotify") }
        return screen
    }

    /** Runs the activity [intent] names, following the activities it starts for a result; its result. */
    private fun follow(intent: Intent): Pair<Int, Intent?> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start and resume, so the activity may already have started its
        // sign-in step when idle returns.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Screens.idle()
        while (!activity.isFinishing) {
            // nextStartedActivityForResult removes the started intent, so each nested activity is
            // followed only once. The loop ends when the activity finishes or starts nothing more,
            // and then whatever result it has set so far is returned.
            val next = shadowOf(activity).nextStartedActivityForResult ?: break
            val (code, data) = follow(next.intent)
            // Passes the nested activity's result to onActivityResult of the one that started it,
            // as the system would when the nested one finishes.
            shadowOf(activity).receiveResult(next.intent, code, data)
            Screens.idle()
        }
        return shadowOf(activity).resultCode to shadowOf(activity).resultIntent
    }

    /** The sign-in activity the screen started for a result runs and answers (the Spotify stand-in signs in). */
    private fun answerSignIn(screen: Activity) {
        // The screen must already have started an activity for a result, otherwise reading .intent
        // throws.
        val started = shadowOf(screen).nextStartedActivityForResult
        val (code, data) = follow(started.intent)
        shadowOf(screen).receiveResult(started.intent, code, data)
        Screens.idle()
    }

    /**
     * YouTube's code flow through AppAuth: the app opens Google's page in the browser; the user signs in
     * there and the browser comes back to the app's redirect address with a code.
     */
    private fun youTubeSignIn(screen: Activity) {
        val pm = RuntimeEnvironment.getApplication().packageManager
        val browser = "org.example.browser"
        // AppAuth looks for an installed browser to open its page, so a browser package with a
        // signature is installed along with a resolve entry for http and https VIEW intents.
        shadowOf(pm).installPackage(PackageInfo().apply { packageName = browser; signatures = arrayOf(Signature("0102")) })
        shadowOf(pm).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Main" }
                filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
            },
        )
        val connect = shadowOf(screen).nextStartedActivityForResult
        // The activity the screen started for a result; it starts AppAuth's authorization request
        // in turn.
        val youTube = Robolectric.buildActivity(Class.forName(connect.intent.component!!.className) as Class<Activity>, connect.intent).setup().get()
        val auth = shadowOf(youTube).nextStartedActivityForResult
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, auth.intent).setup()
        // AuthorizationManagementActivity opens the sign-in page as a plain VIEW intent to the
        // browser, and its address must be on Google's host.
        val page = shadowOf(management.get()).nextStartedActivity.data!!
        assertEquals("accounts.google.com", page.host)
        // The redirect carries the same state value the page was opened with; AppAuth rejects a
        // response whose state does not match its request.
        val redirect = Uri.parse("https://app.musicservice.example/auth/google_login?code=yt-code&state=${page.getQueryParameter("state")}")
        // The receiver only needs creating: it forwards the redirect to the management activity as
        // a new intent.
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create().get()
        // Pausing, delivering the redirect and resuming replays the management activity coming
        // back from the browser, which sets its result from the code.
        management.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        Screens.idle()
        // The results are passed back in two hops, first to the connect activity and then to the
        // screen, each followed by idle so that the next result has been set.
        shadowOf(youTube).receiveResult(auth.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        Screens.idle()
        shadowOf(screen).receiveResult(connect.intent, shadowOf(youTube).resultCode, shadowOf(youTube).resultIntent)
        Screens.idle()
    }

    @Test
    fun platformsListedThenSpotifyLinkedAndUnlinkedKeepingPlaylists() {
        loggedIn()
        val screen = openSyncPlatforms()
        // Both platform rows start unlinked.
        assertEquals(2, texts(screen).count { it == "Not connected" })
        assertTrue(texts(screen).contains("YouTube"))

        // tap takes the first shown match in depth-first order, which is the Spotify row.
        Screens.tap(screen, "Link") // the first row: Spotify
        answerSignIn(screen)
        waitFor(screen, "Spotify linked") { texts(screen).contains("Sam on spotify") }

        Screens.tap(screen, "Sam on spotify")
        tapInDialog("Unlink, keep playlists")
        // Back to two unlinked rows; the server must also hold no linked account for the user.
        waitFor(screen, "Spotify unlinked") { texts(screen).count { it == "Not connected" } == 2 }
        assertTrue(user().linked.isEmpty())
    }

    @Test
    fun youTubeLinkedThroughAppAuthThenOnePlaylistImported() {
        loggedIn()
        val screen = openSyncPlatforms()
        Screens.tap(screen, "YouTube") // its row
        youTubeSignIn(screen)
        waitFor(screen, "YouTube linked") { texts(screen).contains("Sam on youtube") }

        Screens.tap(screen, "Import a playlist")
        waitFor(screen, "YouTube's playlists") { Screens.currentFragment(screen) is ImportPlaylistsFragment && texts(screen).contains("Youtube list 2") }
        Screens.tap(screen, "Youtube list 2")
        waitFor(screen, "the playlist imported") { playlists().any { it.name == "Youtube list 2" } }
    }

    @Test
    fun allPlaylistsImportedThenUnlinkDeletesThem() {
        loggedIn()
        val screen = openSyncPlatforms()
        Screens.tap(screen, "Link")
        answerSignIn(screen)
        Screens.tap(screen, "Import all playlists")
        waitFor(screen, "Spotify's playlists") { texts(screen).contains("Sync 3 playlists") }
        Screens.tap(screen, "Sync 3 playlists")
        waitFor(screen, "all imported") { playlists().count { it.name.startsWith("Spotify list") } == 3 }
        // The progress dialog must be closed before going back, or onBackPressed could act on it
        // rather than on the import screen.
        waitFor(screen, "the progress dialog closed") { ShadowDialog.getLatestDialog()?.isShowing != true }
        // Back to the platforms list, where the linked row can be tapped.
        screen.onBackPressed()
        Screens.tap(screen, "Sam on spotify")
        tapInDialog("Unlink, delete playlists")
        waitFor(screen, "unlinked, playlists deleted") { playlists().isEmpty() && texts(screen).count { it == "Not connected" } == 2 }
    }

    @Test
    fun spotifyLoginCancelledClosesTheConnectScreen() {
        loggedIn()
        val screen = openSyncPlatforms()
        Screens.tap(screen, "Link")
        val started = shadowOf(screen).nextStartedActivityForResult
        val connect = Robolectric.buildActivity(SpotifyConnectActivity::class.java, started.intent).setup().get()
        val login = shadowOf(connect).nextStartedActivityForResult
        // A cancelled login is delivered straight to the connect activity, which must then finish
        // with RESULT_CANCELED.
        shadowOf(connect).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertTrue(connect.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(connect).resultCode)
        shadowOf(screen).receiveResult(started.intent, shadowOf(connect).resultCode, shadowOf(connect).resultIntent)
        Screens.idle()
        // The cancelled result reaches the platforms screen, and both rows stay unlinked.
        assertEquals(2, texts(screen).count { it == "Not connected" })
    }

    @Test
    fun importCutOffByTheNetworkClosesTheSyncingDialogAndShowsTheError() {
        server // the shared server sets backend.url first; this test's own server then stops
        val own = BackendServer.start(0)
        System.setProperty("backend.url", own.url)
        try {
            loggedIn(own)
            val screen = openSyncPlatforms()
            Screens.tap(screen, "Link")
            answerSignIn(screen)
            Screens.tap(screen, "Import all playlists")
            waitFor(screen, "Spotify's playlists") { texts(screen).contains("Sync 3 playlists") }
            // Stopped only after the playlists are listed, so that just the sync request meets a
            // closed port.
            own.stop()
            Screens.tap(screen, "Sync 3 playlists")
            waitFor(screen, "the error dialog, the syncing one closed") {
                // Passes once a dialog shows text that begins "Failed to connect" and no shown
                // dialog still carries "Sync started".
                Screens.dialogTexts().any { it.startsWith("Failed to connect") } &&
                    ShadowDialog.getShownDialogs().none { it.isShowing && "Sync started" in StartApp.texts(it.window!!.decorView) }
            }
        } finally {
            // Restores the shared server's address for the later tests in this JVM, even when an
            // assertion fails.
            System.setProperty("backend.url", server.url)
        }
    }

    /** A user with YouTube linked creates a playlist from a genre; the sync screen opens. */
    private fun createPlaylistToSyncScreen(): Activity {
        loggedIn()
        // The YouTube channel is added straight to the server's data, so the sync screen offers it
        // as a target without a sign-in.
        synchronized(server) { user().linked += mapOf("platform_name" to "youtube", "channel_platform_id" to "yt-1", "channel_title" to "Sam's channel") }
        val screen = Screens.start()
        Screens.tap(screen, R.id.btn_create_playlist)
        waitFor(screen, "the genres") { texts(screen).any { it.contains("Classic Rock") } }
        // The genre label only contains "Classic Rock", and tap matches whole texts, so the full
        // shown text is used.
        Screens.tap(screen, texts(screen).first { it.contains("Classic Rock") })
        Screens.tap(screen, "Create playlist")
        waitFor(screen, "the sync screen") { texts(screen).contains("Sync this playlist with") && texts(screen).contains("Sam's channel") }
        return screen
    }

    @Test
    fun newPlaylistSyncedToTheChosenPlatform() {
        val screen = createPlaylistToSyncScreen()
        Screens.tap(screen, "Sync")
        waitFor(screen, "the playlist") { !texts(screen).contains("Sync this playlist with") }
        // single() also checks that exactly one playlist was created; the second part of each sync
        // pair is the platform's name.
        assertEquals(listOf("youtube"), playlists().single().syncPlatforms.map { it.second })
    }

    @Test
    fun syncErrorShowsItsDialog() {
        val screen = createPlaylistToSyncScreen()
        // The server answers the next call to this endpoint with the given error code.
        server.failNext("playlists/sync_to_platform", "ERROR_YOUTUBE_MISSING_CHANNEL")
        Screens.tap(screen, "Sync")
        Screens.waitFor("the channel dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Create a YouTube channel"))
    }

    // ---- app status -----------------------------------------------------------------------------

    /** Starts the app while the server answers nothing, so the update manager can be set up first. */
    private fun startWithUpdate(latest: Int, minimum: Int): MainActivity {
        loggedIn()
        // The versions are set before the start, so the app's first status request is answered
        // with them.
        server.latestStoreVersion = latest
        server.minimumStoreVersion = minimum
        // Holding the server's lock while the app starts lets the fake update manager be given an
        // update before any answer can reach the app; the lock is released when the block returns.
        return synchronized(server) {
            (Screens.start() as MainActivity).also { (it.appUpdateManager as FakeAppUpdateManager).setUpdateAvailable(99) }
        }
    }

    @Test
    fun recommendedUpdateStartsTheFlexibleFlow() {
        // With these versions the test expects Play's confirmation prompt for a flexible update
        // and no immediate flow.
        val screen = startWithUpdate(latest = 23, minimum = 1)
        val updates = screen.appUpdateManager as FakeAppUpdateManager
        waitFor(screen, "Play's update prompt") { updates.isConfirmationDialogVisible }
        assertFalse(updates.isImmediateFlowVisible)
    }

    @Test
    fun requiredUpdateStartsTheImmediateFlowAndCancellingClosesTheApp() {
        val screen = startWithUpdate(latest = 30, minimum = 25)
        val updates = screen.appUpdateManager as FakeAppUpdateManager
        waitFor(screen, "Play's update screen") { updates.isImmediateFlowVisible }
        updates.userRejectsUpdate()
        // Delivers the cancelled update result to the activity, which must then finish.
        shadowOf(screen).callOnActivityResult(700, Activity.RESULT_CANCELED, null)
        assertTrue(screen.isFinishing)
    }

    // ---- deep links -----------------------------------------------------------------------------

    private fun openLink(link: String): MainActivity {
        // Touching the server starts it and sets backend.url before the activity is built.
        Backend.server
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    }

    @Test
    fun activationLinkWithoutCodeGoesOnToOnboarding() {
        // A link that has an id but no code hands over to onboarding.
        val screen = openLink("https://app.example/activate/7")
        assertEquals(OnboardingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun activationLinkActivatesTheAccountAndLogsIn() {
        val body = FormBody.Builder().add("email", "new@example.com").add("password", "password1").add("name", "Nia").build()
        // Registration goes over HTTP to the server, so it creates the user and the activation
        // code the same way as for any client.
        OkHttpClient().newCall(Request.Builder().url("${server.url}/v1/auth/register").post(body).build()).execute().close()
        val id = synchronized(server) { server.users.first { it.email == "new@example.com" }.id }
        val screen = openLink("https://app.example/activate/$id/${server.activationCode("new@example.com")}")
        // The app stores a token once activation has logged the user in.
        waitFor(screen, "logged in") { TokenStore(prefs).getToken() != null }
        assertFalse(screen.isFinishing)
        // Activation moves the user into the "members" group on the server.
        assertEquals(listOf("members"), synchronized(server) { server.users.first { it.id == id }.groups })
    }
}

/**
 * The global error and no-internet overlays. The retry policies and their pending errors are
 * process-wide, as in the app's one process, so each overlay test runs in a JVM of its own (a class
 * of its own) and no earlier test's screen collects its error.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalErrorOverlayTest {
    private val server get() = Backend.server
    private val prefs get() = UserPreferences(RuntimeEnvironment.getApplication())
    private fun texts(screen: Activity) = Screens.texts(screen)
    private fun waitFor(screen: Activity, what: String, condition: () -> Boolean) = try {
        Screens.waitFor(what, condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${texts(screen)}")
    }

    @Test
    fun serverErrorShowsTheGlobalErrorAndRetryReloads() {
        // The same logged-in set-up as loggedIn, with a fixed token instead of a random one.
        val id = server.addUser("busy@example.com", "password1")
        synchronized(server) { server.tokens["busy-token"] = id }
        TokenStore(prefs).setToken("busy-token")
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        // The next user request fails with a server-busy error, which the dashboard shows as the
        // global overlay.
        server.failNext("auth/user", "ERROR_SERVER_BUSY")
        val screen = Screens.start()
        waitFor(screen, "the error overlay") { texts(screen).contains("Something went wrong") }
        // Tapping the overlay's text retries; on the retry the server answers normally, because
        // the failure applied to one call only.
        Screens.tap(screen, "Something went wrong")
        waitFor(screen, "the overlay gone") { !texts(screen).contains("Something went wrong") }
    }
}

/** The no-internet overlay, in a JVM of its own for the same reason. */
@RunWith(RobolectricTestRunner::class)
class NoInternetOverlayTest {
    private val server get() = Backend.server
    private val prefs get() = UserPreferences(RuntimeEnvironment.getApplication())
    private fun texts(screen: Activity) = Screens.texts(screen)
    private fun waitFor(screen: Activity, what: String, condition: () -> Boolean) = try {
        Screens.waitFor(what, condition)
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${texts(screen)}")
    }

    @Test
    fun noInternetShowsItsOverlayAndRetryReconnects() {
        Backend.server
        // Opening and closing a socket on port 0 gives a free port on which nothing listens, so
        // the app's requests fail to connect.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("backend.url", "http://127.0.0.1:$port")
        // Onboarding is marked passed so that the launcher stays on the screen that shows the
        // overlay; no user or token is set.
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        val screen = Screens.start()
        waitFor(screen, "the no-internet overlay") { texts(screen).contains("No internet connection") }
        // The server now listens on the same port, so the retry can connect.
        val back = BackendServer.start(port)
        try {
            Screens.tap(screen, "No internet connection")
            waitFor(screen, "the overlay gone") { !texts(screen).contains("No internet connection") }
        } finally {
            back.stop()
            // Stops the extra server and restores the shared address even if the test fails.
            System.setProperty("backend.url", server.url)
        }
    }
}
