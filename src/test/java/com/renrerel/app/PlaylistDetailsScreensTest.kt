/*
 * Drives a playlist's details and settings screens from the app's real start under Robolectric,
 * checking both what the screens show and what reaches the backend replacement. Each test first
 * sets up a logged-in user and a playlist through the app's own API, then launches the app, taps
 * its way to the playlist and acts on it. Helpers find the resumed child fragment inside the
 * current PlaylistHostFragment, read list rows by adapter position and collect texts from shown
 * dialogs. Server state is read back through the playlist's liked entries, so reorders, deletes,
 * renames and setting changes are checked where they land.
 */
package com.renrerel.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageButton
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistDetailsAdapter
import app.ui.genres.PlaylistSettingsFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.api.Backend
import app.playlist2.PlaylistDetailsFragment
import app.prefs.StringPrefKey
import com.muzal.app.R
import com.renrerel.app.ui.playlists.PlaylistHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A playlist's details, its settings and the header's Spotify banner, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailsScreensTest {
    /**
     * The shared backend replacement: tests both seed it and read its playlists and songs back as
     * the source of truth.
     */
    private val server = Backend.server
    /**
     * The nanoTime suffix keeps each test's user distinct on the shared server.
     */
    private val email = "d${System.nanoTime()}@example.com"

    /** A logged-in user (onboarding passed) with a playlist of three liked songs, made through the app's API. */
    private fun playlistWithSongs(name: String = "Road trip", linked: String? = null): Long {
        // Setup goes through a separate Backend.App rather than the screens: log in, optionally
        // link a platform, create the playlist with genre id 1, then add the suggestions.
        server.addUser(email, "pw")
        val app = Backend.App()
        // Stored before the launch so that the start skips onboarding and opens on the dashboard.
        app.prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        return runBlocking {
            app.account.login(email, "pw")
            linked?.let { app.account.linkPlatform(it, "code") }
            val id = app.playlists.createPlaylist(name, listOf(1L)).id
            // Suggestions from offset 0, at most 3, each added with liked set to true, which is
            // the flag serverSongs filters on.
            app.playlists.getSuggestions(id, 0, 3).forEach { app.playlists.addSong(id, it, true) }
            id
        }
    }

    /**
     * Server-side order of the liked entries of playlist [id]; first throws if no playlist has
     * that id, so call it only while the playlist exists.
     */
    private fun serverSongs(id: Long) = server.playlists.first { it.id == id }.entries.filter { it.liked }.map { it.songId }
    /**
     * Maps a song id to the name the rows show, so assertions compare what is on screen with the
     * server's ids.
     */
    private fun songName(songId: Long) = server.songs.first { it.id == songId }.name

    /** From the launcher, the dashboard, then a tap on the playlist: its details screen. */
    private fun openDetails(name: String): Pair<Activity, PlaylistDetailsFragment> {
        val screen = Screens.start()
        Screens.tap(screen, name)
        // The tap goes by visible text, so [name] must be on the dashboard; details(screen) is
        // read again after the wait because it stays null until the fragment is resumed.
        Screens.waitFor("the playlist's details") { details(screen) != null }
        return screen to details(screen)!!
    }

    private fun details(screen: Activity) = child<PlaylistDetailsFragment>(screen)

    /**
     * Looks only inside a current PlaylistHostFragment and only at a resumed child of type F;
     * anything else gives null, which the waits treat as not there yet.
     */
    private inline fun <reified F : Fragment> child(screen: Activity) = (Screens.currentFragment(screen) as? PlaylistHostFragment)
        ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull()?.takeIf { it.isResumed }

    /** The row of the [n]th song (1 = first) as the list shows it. */
    private fun row(fragment: PlaylistDetailsFragment, n: Int) =
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(n)!!.itemView

    /** The texts of the dialogs on screen. */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { StartApp.texts(it.window!!.decorView) }

    /** The details of a fresh playlist, then its settings through the settings button. */
    private fun openSettings(linked: String? = null): Triple<Activity, Long, PlaylistSettingsFragment> {
        val id = playlistWithSongs(linked = linked)
        val (screen, _) = openDetails("Road trip")
        // The wait asks for the viewModel's loaded playlistDetails, not just a resumed fragment,
        // so the controls the tests use act on a loaded playlist.
        Screens.tap(screen, R.id.btn_settings)
        Screens.waitFor("the settings") { child<PlaylistSettingsFragment>(screen)?.viewModel?.playlistDetails != null }
        return Triple(screen, id, child<PlaylistSettingsFragment>(screen)!!)
    }

    @Test
    fun detailsShowHeaderAndSongsAndPlayOpensTheMiniPlayer() {
        val id = playlistWithSongs()
        val (screen, _) = openDetails("Road trip")
        val songs = serverSongs(id).map(::songName)
        // Songs arrive after the screen opens, so their names are awaited before the title is
        // checked.
        Screens.waitFor("the songs") { Screens.texts(screen).containsAll(songs) }
        assertTrue(Screens.texts(screen).contains("Road trip"))
        // Tapping the second song's name plays it; success is a fragment appearing in
        // container_mini.
        Screens.tap(screen, songs[1])
        Screens.waitFor("the mini player") {
            (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container_mini) != null
        }
    }

    @Test
    fun dragASongToTheEndReachesTheServer() {
        val id = playlistWithSongs()
        // Destructuring needs at least three liked songs; a, b and c are the server's order before
        // the drag.
        val (a, b, c) = serverSongs(id)
        val (screen, fragment) = openDetails("Road trip")
        Screens.waitFor("the songs") { Screens.texts(screen).contains(songName(c)) }
        // the drag manager's drop of the first song on the last row
        fragment.playlistSongsRecyclerAdapter.onItemDragFinished(1, 3, true)
        // Moving adapter position 1 to 3, with a header at 0 and three songs, puts the first song
        // behind the third: a, b, c becomes b, c, a.
        Screens.waitFor("the new order on the server") { serverSongs(id) == listOf(b, c, a) }
        // Filtering all shown texts down to the three song names keeps their on-screen order,
        // which must match the server's.
        assertEquals(listOf(b, c, a).map(::songName), Screens.texts(screen).filter { it in listOf(a, b, c).map(::songName) })
    }

    @Test
    fun deleteASongWithUndoKeepsItOnTheServerWithoutUndoRemovesIt() {
        val id = playlistWithSongs()
        val (a, b, _) = serverSongs(id)
        val (screen, fragment) = openDetails("Road trip")
        Screens.waitFor("the songs") { Screens.texts(screen).contains(songName(a)) }
        // The row's swipe-delete button is clicked instead of swiping; the song must leave the
        // list at once.
        row(fragment, 1).findViewById<View>(R.id.btn_swipe_delete).performClick()
        Screens.idle()
        assertTrue(songName(a) !in Screens.texts(screen))
        Screens.tap(screen, "Undo")
        // Advancing the main looper 3.5 s runs past the snackbar's 3 s window; an undone delete
        // must not be sent after it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        Screens.waitFor("the song back") { Screens.texts(screen).contains(songName(a)) }
        // The real sleep gives any background request time to reach the server before checking
        // that the song is still there.
        Thread.sleep(500)
        assertTrue(a in serverSongs(id))
        // deleted without undo: gone from the server after the snackbar's 3 s
        row(fragment, 2).findViewById<View>(R.id.btn_swipe_delete).performClick()
        // After the undo, a is back at row 1, so row 2 is b; this time the 3.5 s pass without undo
        // and the delete goes through.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        Screens.waitFor("the song deleted on the server") { b !in serverSongs(id) }
        // Deleting b must not take a's undone delete along with it.
        assertTrue(a in serverSongs(id))
    }

    @Test
    fun aSongWhoseDeleteFailsComesBackWithTheErrorAndStaysOnTheServer() {
        val id = playlistWithSongs()
        val a = serverSongs(id)[0]
        val (screen, fragment) = openDetails("Road trip")
        Screens.waitFor("the songs") { Screens.texts(screen).contains(songName(a)) }
        // The next delete_song request fails with ERROR_MARK; the screen is expected to show a
        // dialog containing "Injected error" and put the song back in the list.
        server.failNext("playlists/delete_song", "ERROR_MARK")
        row(fragment, 1).findViewById<View>(R.id.btn_swipe_delete).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        // The wait's message embeds the dialog texts, so a timeout shows what was on screen.
        Screens.waitFor("the error and the song back, dialog ${dialogTexts()}") {
            "Injected error" in dialogTexts() && songName(a) in Screens.texts(screen)
        }
        // leaving through the toolbar flushes the deletes still pending: the failed one is not among them
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // The up button is found as the toolbar's first ImageButton child rather than by id.
        val toolbar = fragment.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Screens.waitFor("the dashboard") { Screens.currentFragment(screen) is DashboardFragment }
        // Gives a wrongly sent delete time to arrive before the server is checked.
        Thread.sleep(500)
        assertTrue(a in serverSongs(id))
    }

    /**
     * Depth-first search for the first ListView under [view], used to reach the popup menu's list;
     * a ListView is returned without looking into its children.
     */
    private fun listIn(view: View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun songMenuSharesAndOpensYouTube() {
        val id = playlistWithSongs()
        val (screen, fragment) = openDetails("Road trip")
        // The first liked song's video id; both the share text and the YouTube link must contain
        // it.
        val video = server.songs.first { it.id == serverSongs(id)[0] }.videoId
        // Four adapter items: the header plus the three songs from setup.
        Screens.waitFor("the songs") { fragment.playlistSongsRecyclerAdapter.itemCount == 4 }
        // Opens row 1's overflow menu anew on each call, then clicks the list row whose MenuItem
        // id equals [item].
        fun menuItem(item: Int) {
            row(fragment, 1).findViewById<View>(R.id.iv_more).performClick()
            Screens.idle()
            // the shown menu's row for [item]
            val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
            val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == item }
            list.performItemClick(null, position, 0)
            Screens.idle()
        }
        menuItem(R.id.action_share)
        // nextStartedActivity takes the started intent off the queue, so each action is read right
        // after its menu click.
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share is wrapped in a chooser; the song's link is in the wrapped intent's
        // EXTRA_TEXT.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(video))
        menuItem(R.id.action_view_on_youtube)
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!.contains(video))
    }

    @Test
    fun settingsOrderSuggestionsFilters() {
        val (screen, id, _) = openSettings()
        val playlist = server.playlists.first { it.id == id }
        // songs order: bottom
        screen.findViewById<Spinner>(R.id.spinner_order).setSelection(1)
        // Position 1 of the order spinner is the bottom choice, seen on the server as appendVideos
        // 1.
        Screens.waitFor("append videos on the server") { playlist.appendVideos == 1 }
        // other suggestions on
        Screens.tap(screen, R.id.switch_suggestions)
        Screens.waitFor("other suggestions on the server") { playlist.otherSuggestions == 1 }
        // edit filters opens the filters screen
        Screens.tap(screen, R.id.container_filters)
        // FiltersFragment is matched by its simple class name, without importing it.
        Screens.waitFor("the filters screen") {
            (Screens.currentFragment(screen) as PlaylistHostFragment).childFragmentManager.fragments.any { it.javaClass.simpleName == "FiltersFragment" && it.isResumed }
        }
    }

    @Test
    fun renameShowsTheNewTitleOnTheDetails() {
        val (screen, id, settings) = openSettings()
        // edit, type, back through the toolbar
        Screens.tap(screen, R.id.iv_edit)
        Screens.type(screen, R.id.et_title, "Night drive")
        val toolbar = settings.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Leaving settings through the up button sends the typed title; the name is checked on the
        // server first, then on the details screen shown again.
        Screens.waitFor("the new name on the server") { server.playlists.first { it.id == id }.name == "Night drive" }
        Screens.waitFor("the details with the new name") { details(screen) != null && "Night drive" in Screens.texts(screen) }
        assertTrue("Road trip" !in Screens.texts(screen))
    }

    @Test
    fun deleteThePlaylistFromSettings() {
        val (screen, id, settings) = openSettings()
        // Delete runs as the toolbar menu action without opening the overflow; a confirmation
        // dialog with check box cb1 follows, and its positive button confirms.
        settings.binding.toolbar.menu.performIdentifierAction(R.id.item_delete, 0)
        Screens.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.cb1))
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        Screens.waitFor("the playlist deleted on the server") { server.playlists.none { it.id == id } }
        // After deleting, the app returns to the dashboard rather than to the gone playlist's
        // details.
        Screens.waitFor("back on the dashboard") { Screens.currentFragment(screen) is DashboardFragment }
    }

    @Test
    fun syncErrorsShowTheirDialogs() {
        // Linking YouTube during setup gives the second sync platform row; waiting for
        // youtubeConnected keeps the click off a row that is not yet linked.
        val (screen, _, settings) = openSettings(linked = "youtube")
        Screens.waitFor("YouTube connected") { settings.viewModel.youtubeConnected }
        val platforms = screen.findViewById<RecyclerView>(R.id.rv_sync_platforms)
        // Each failNext covers one sync request, so the second error is set up again before the
        // second click.
        server.failNext("playlists/sync_to_platform", "ERROR_YOUTUBE_QUOTA_EXCEEDED")
        platforms.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // YouTube, after Spotify
        // the settings' quota dialog: the server's message, no error title
        Screens.waitFor("the quota dialog") {
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { StartApp.texts(it.window!!.decorView) }
                .any { "Injected error" in it && "An error occurred" !in it }
        }
        // Clears the quota dialog so that the next wait sees only the new dialog.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        server.failNext("playlists/sync_to_platform", "ERROR_YOUTUBE_MISSING_CHANNEL")
        platforms.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // YouTube, after Spotify
        Screens.waitFor("the channel dialog") { dialogTexts().contains("Create a YouTube channel") }
    }

    @Test
    fun unavailableSpotifySongsBannerOffersInstallThenOpensSpotify() {
        server.addUser(email, "pw")
        val app = Backend.App()
        app.prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        runBlocking {
            app.account.login(email, "pw")
            app.account.linkPlatform("spotify", "code")
            // Imports a Spotify playlist with external id spotify-list-1; the dashboard shows it
            // as "Spotify list 1", which the test taps.
            app.playlists.playlistsApi.syncFromPlatform("spotify-list-1", "spotify")
        }
        val (screen, _) = openDetails("Spotify list 1")
        // With no Spotify package installed, tapping the banner card gives the install dialog
        // instead of a launch.
        Screens.tap(screen, R.id.card_unavailable)
        Screens.waitFor("the install dialog") { dialogTexts().contains("Spotify is not installed") }
        ShadowDialog.getLatestDialog().dismiss()
        // Registering com.spotify.music in the shadow package manager makes the second tap launch
        // Spotify, with the playlist's spotify: URI aimed at that package.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        Screens.tap(screen, R.id.card_unavailable)
        val open = shadowOf(screen).nextStartedActivity
        assertEquals("spotify:playlist:spotify-list-1", open.dataString)
        assertEquals("com.spotify.music", open.`package`)
    }
}
