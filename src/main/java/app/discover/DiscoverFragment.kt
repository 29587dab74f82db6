/*
 * Runs the discover screen, a swipeable feed of suggested songs and ads drawn from a
 * DiscoveryQueue, with a filters bottom sheet and a finish path to the playlist. onCreate builds
 * the queue and starts a playlist sync. The queue's source listener asks the view model for more
 * tracks and reports watched videos back to it. onViewCreated registers a view-model event
 * listener that pushes loaded playlists and songs into that queue and then attaches the queue to
 * the discovery view. Filter, genre and soft-suggestion changes clear the queue and reload tracks.
 * The queue must exist before the view is created, and its players are released in onDestroy,
 * after onDestroyView has detached the view from it.
 */
package app.discover

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.muzal.app.R
import com.renrerel.app.api.LikeLimitExceededException
import com.renrerel.app.api.SpotifyQuotaException
import com.renrerel.app.api.YouTubeQuotaException
import com.renrerel.app.ui.playlists.PlaylistFiltersException
import app.dialog.showGeneralDialog
import app.dialog.SongsLimitDialog
import app.playlist.BasePlaylistHostFragment
import app.playlist.EmptyEffect
import app.playlist.ReloadEffect
import app.playlist.SongListUpdateCoroutine
import app.playlist.SongsLoaded
import app.playlist.SyncAndRefreshJob
import app.playlist.SyncPlaylistCoroutine
import app.playlist.BaseAbstractEvent
import app.playlist.PlaylistLoaded
import app.playlist2.PlaylistDetailsFragment
import app.databinding.PlayerScreenBinding
import app.discovery.AdViewPool
import app.discovery.DiscoveryActionClickListener
import app.discovery.DiscoveryQueue
import app.discovery.DiscoveryTracker
import app.discovery.DiscoverySwipeUpListener
import app.discovery.LikeLoginClickListener
import app.discovery.SourceListener
import app.discovery.VideoMedia
import app.ui.genres.EditGenresFragment
import music.model.Platform
import music.model.Suggestion

/**
 * This fragment is handed to the discovery view and to the filters fragment as their listener, so
 * their callbacks land in the overrides below.
 */
class DiscoverFragment : BasePlaylistHostFragment<PlayerScreenBinding>(R.layout.fragment_discover),
    DiscoveryTracker,
    DiscoverySwipeUpListener,
    FiltersCloseListener {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var discoveryQueue: DiscoveryQueue
    /**
     * When null, finishing, syncing, editing genres and quota errors all skip their navigation or
     * launch.
     */
    internal var playlistId: Long? = null

    /**
     * Passed unchanged to PlaylistDetailsFragment.newInstance; -1 when no arguments were supplied.
     */
    internal var popTo: Int = -1

    /**
     * A guest with exactly one track gets the first-playlist dialog instead of leaving; everyone
     * else has paging reset, one platform's sync turned off, and is sent to the playlist details.
     */
    internal fun finishDiscover() {
        screenTracker.logEvent("Discover_Finish")

        val isLoggedIn = viewModel.isLoggedIn()
        // Example: logged out with playlistTracks.size 1 shows the dialog; logged out with 0 or 2
        // tracks, or any logged-in user, takes the else branch.
        if (!isLoggedIn && viewModel.playlistTracks.size == 1) {
            requireContext().showGeneralDialog(
                    icon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.illustration_firstplaylist
                ),
                title = requireContext().getString(R.string.dialog_first_playlist_title),
                message = requireContext().getString(R.string.dialog_first_playlist_message),
                note = requireContext().getString(R.string.dialog_first_playlist_positive),
                actionLabel = requireContext().getString(R.string.dialog_first_playlist_negative),
                onPositiveBtnClicked = FirstPlaylistCloseAction(this),
                onNegativeBtnClicked = FirstPlaylistLoginAction(this),
            )
        } else {
            viewModel.resetPaging()
            // The else-if disables at most one platform per call, and YouTube is checked first, so
            // if both are synced only YouTube is switched off.
            if (viewModel.getYoutubeSynced()) {
                viewModel.setPlatformSyncEnabled(Platform.YOUTUBE, false)
            } else if (viewModel.getSpotifySynced()) {
                viewModel.setPlatformSyncEnabled(Platform.SPOTIFY, false)
            }
            playlistId?.let { plId ->
                navigator.navigateToPlaylist(
                    PlaylistDetailsFragment.newInstance(
                        popTo,
                        plId
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenTracker.setScreen(requireActivity(), "DiscoverScreen")
        // Bundle.getLong returns 0 for a missing key, so this is null only when arguments itself
        // is null.
        playlistId = arguments?.getLong("playlistId")
        popTo = arguments?.getInt("popTo") ?: -1

        // Integer division truncates. Total memory below three times the divisor yields 2, and
        // anything at three times or more yields 4. The same count sizes both the ad pool and the
        // queue.
        val memInfo = ActivityManager.MemoryInfo()
        (requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            memInfo
        )
        // Low-memory devices get a smaller ad pool
        val numAdsToLoad = if (memInfo.totalMem / 966367147 <= 2) 2 else 4

        // This pool is handed to the queue and not referenced elsewhere in this fragment.
        val adViewPool = AdViewPool(requireContext(), numAdsToLoad)
        discoveryQueue = DiscoveryQueue(
            context = requireContext(),
            adViewPool = adViewPool,
            readyItems = emptyList(),
            numAdsToLoad = numAdsToLoad,
            sourceListener = object : SourceListener {
                // Fetched tracks come back as a SongsLoaded event, handled in the listener set up
                // in onViewCreated.
                override fun onQueueLow() {
                    viewModel.loadTracks()
                }

                // If playlist details are not yet loaded, the watched video and its liked flag are
                // dropped.
                override fun onVideoWatched(suggestion: Suggestion, liked: Boolean) {
                    viewModel.getPlaylistDetails()?.let { details ->
                        SongListUpdateCoroutine(
                            playlistDetails = details,
                            currentVideo = suggestion,
                            isLiked = liked
                        ).launch(viewModel)
                    }

                }

                // Shown from the empty state; requestFilters = true asks the sync job to refresh
                // filters as well as tracks.
                override fun onShowSuggestions() {
                    screenTracker.logEvent("Discover_EmptyEnableOtherSuggestions")
                    SyncAndRefreshJob(requestFilters = true).launch(viewModel)
                }

                override fun onChangeFilters() {
                    screenTracker.logEvent("Discover_EmptyEditFilters")
                    // Opening the sheet exposes the filters fragment committed in onViewCreated.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onChangeGenres() {
                    // Genre editing needs a playlist, so without an id the tap is ignored,
                    // including its log event.
                    playlistId?.let { plId ->
                        screenTracker.logEvent("Discover_EmptyEditGenres")
                        navigator.navigateToGenres(EditGenresFragment.newInstance(plId))
                    }
                }

                override fun onFinish() {
                    finishDiscover()
                }
            },
            softSuggestions = viewModel.getSoftSuggestions()
                || viewModel.getIncludedFilters().all { it.items.any { it.getSelected() } }
                || viewModel.getExcludedFilters().all { it.items.any { it.getSelected() } }
        )
        // Starts syncing the playlist as soon as the fragment is created, before any view exists.
        playlistId?.let { plId ->
            SyncPlaylistCoroutine(playlistId = plId).launch(viewModel)
        }

        // The three result keys are handled alike: a true flag discards queued items and requests
        // fresh tracks, while a false or missing flag (getBoolean defaults to false) leaves the
        // queue as is.
        parentFragmentManager.setFragmentResultListener("soft_suggestions_result", this) { _, bundle ->
            parentFragmentManager.clearFragmentResult("soft_suggestions_result")
            val softSuggestionsChanged = bundle.getBoolean("soft_suggestions_changed")
            if (softSuggestionsChanged) {
                discoveryQueue.clear()
                viewModel.reloadTracks()
            }
        }
        parentFragmentManager.setFragmentResultListener("genres_result", this) { _, bundle ->
            parentFragmentManager.clearFragmentResult("genres_result")
            val genresChanged = bundle.getBoolean("genres_changed")
            if (genresChanged) {
                discoveryQueue.clear()
                viewModel.reloadTracks()
            }
        }
        parentFragmentManager.setFragmentResultListener("filters_result", this) { _, bundle ->
            parentFragmentManager.clearFragmentResult("filters_result")
            val filtersChanged = bundle.getBoolean("filters_changed")
            if (filtersChanged) {
                discoveryQueue.clear()
                viewModel.reloadTracks()
            }
        }
    }

    /**
     * Runs after onDestroyView has already detached the view from the queue, so the players are
     * released once nothing displays them.
     */
    override fun onDestroy() {
        discoveryQueue.releasePlayers()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching lets the destroyed view stop referring to the queue and this fragment, while
        // the queue survives until onDestroy.
        binding.discoveryView.setupDiscoveryQueue(null)
        binding.discoveryView.setDiscoveryEventsListener(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback of the visible item when the fragment leaves the foreground.
        binding.discoveryView.pauseCurrentPlayer()
    }

    override fun track(event: String) {
        screenTracker.logEvent(event)
    }

    /**
     * The suppression covers the deprecated systemUiVisibility and statusBarColor setters used
     * below.
     */
    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        // On API 23 and above, the status bar is made opaque and painted black while this screen
        // is resumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
            }

            // Zero clears every system UI visibility flag set by earlier screens, such as
            // fullscreen or light-status-bar flags.
            requireActivity().window.decorView.systemUiVisibility = 0
        }
    }

    companion object {

        /**
         * Both keys written here are the ones onCreate reads back.
         */
        fun newInstance(popTo: Int, playlistId: Long) = DiscoverFragment().apply {
            arguments = bundleOf("popTo" to popTo, "playlistId" to playlistId)
        }
    }

    /**
     * Assigned in onViewCreated from the bottom sheet's layout params.
     */
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Drives back handling and whether filter errors are shown; reset to false in
     * onSheetCollapsed.
     */
    var sheetExpanded: Boolean = false
    /**
     * Registered as a field initializer, so the launcher exists before the fragment reaches the
     * started state.
     */
    val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this))
    val loginLauncher: ActivityResultLauncher<Intent> get() = intentLauncher

    val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // Only upward drags (positive distanceY) count, and each grows the peek height by
                // the truncated distance, e.g. 12.7 adds 12 pixels.
                if (distanceY > 0) {
                    bottomSheetBehavior.peekHeight += distanceY.toInt()
                }
                return true
            }

            // Returning true from onDown lets the detector go on to deliver the following scroll
            // events.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keyed by this fragment. Events arriving while the binding is inactive are ignored.
        viewModel.valueListeners[this] = { event ->
            if (isBindingActive) {
                with(event as BaseAbstractEvent) {
                    when (this) {
                        is EmptyEffect -> {
                            finishDiscover()
                        }

                        is PlaylistLoaded -> {
                            // Same rule as in onCreate: true if soft suggestions are on, or every
                            // included group has a selection, or every excluded group does.
                            // Because all() on an empty list is true, having no included filter
                            // groups alone makes it true.
                            val softSuggestions = viewModel.getSoftSuggestions()
                            || viewModel.getIncludedFilters().all { it.items.any { it.getSelected() } }
                            || viewModel.getExcludedFilters().all { it.items.any { it.getSelected() } }
                            discoveryQueue.softSuggestions = softSuggestions

                            val playlist = playlist
                            // Queue listeners are told about the new playlist after it is stored
                            // as current.
                            discoveryQueue.current = playlist
                            discoveryQueue.listeners.forEach { listener ->
                                listener.onSelected(playlist)
                            }
                        }

                        is SongsLoaded -> {
                            // Only video items go into videos, but every item, ads included, goes
                            // into pendingMedia. Clearing exhausted lets the queue draw from the
                            // new batch.
                            val videoMedia = media.filterIsInstance<VideoMedia>()
                            val videoList = videoMedia.map { it.media }
                            discoveryQueue.videos.addAll(videoList)
                            discoveryQueue.pendingMedia.addAll(media)
                            discoveryQueue.exhausted = false

                            // Filling only when nothing is ready leaves items already prepared for
                            // display untouched.
                            if (discoveryQueue.readyItems.isEmpty()) {
                                discoveryQueue.fillQueue()
                            }
                            discoveryQueue.listeners.forEach { listener ->
                                listener.onStarted()
                            }
                        }

                        is ReloadEffect -> {
                            // Clearing first keeps items from the old filters out of the reloaded
                            // feed.
                            discoveryQueue.clear()
                            val softSuggestions = viewModel.getSoftSuggestions()
                            || viewModel.getIncludedFilters().all { it.items.any { it.getSelected() } }
                            || viewModel.getExcludedFilters().all { it.items.any { it.getSelected() } }
                            discoveryQueue.softSuggestions = softSuggestions
                            viewModel.reloadTracks()
                        }
                    }
                }
            }
        }
        binding.btnFinish.setOnClickListener(LikeLoginClickListener(this, 2))
        binding.btnSettings.setOnClickListener(DiscoveryActionClickListener(this, 2))
        binding.containerFilters.setOnTouchListener(FiltersTouchListener(this))

        binding.discoveryView.setupDiscoveryQueue(discoveryQueue)
        binding.discoveryView.setDiscoveryEventsListener(this)
        binding.discoveryView.setDiscoverySwipeUpListener(this)
        viewModel.openPlaylistEditor()

        // Both casts throw if the layout no longer places the sheet in a CoordinatorLayout with a
        // BottomSheetBehavior.
        val params = binding.bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams
            ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        bottomSheetBehavior = params.behavior as? BottomSheetBehavior<View>
            ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        val filtersFragment = DiscoverFiltersFragment()
        // Closing the filters calls back into onSheetCollapsed on this fragment.
        filtersFragment.closeListener = this
        childFragmentManager.commit {
            replace(R.id.bottom_sheet, filtersFragment)
        }

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.addBottomSheetCallback(FiltersSheetCallback(this))
    }

    /**
     * Collapsing resets the peek height to 0 and marks the sheet closed. The queue is then cleared
     * and tracks reloaded, so items matching the old filters do not stay in the feed.
     */
    override fun onSheetCollapsed() {
        sheetExpanded = false
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        discoveryQueue.clear()
        viewModel.reloadTracks()
    }

    /**
     * Returns true to consume the back press while the sheet is open. Otherwise it resets paging
     * and returns false to let default back handling continue.
     */
    override fun handleBackPressed(): Boolean {
        if (sheetExpanded) {
            onSheetCollapsed()
            return true
        } else {
            viewModel.resetPaging()
            return false
        }
    }

    /**
     * Routes errors by type: quota errors leave for the playlist, the like limit blocks with a
     * dialog, filter errors matter only with the sheet open, and anything else offers a retry.
     */
    override fun showError(throwable: Throwable) {
        when (throwable) {
            is YouTubeQuotaException, is SpotifyQuotaException -> {
                // replaceWithPlaylist is used here, unlike the navigateToPlaylist call in
                // finishDiscover.
                playlistId?.let {
                    navigator.replaceWithPlaylist(
                        PlaylistDetailsFragment.newInstance(popTo, it))
                }
            }

            is LikeLimitExceededException -> {
                screenTracker.logEvent("DiscoverSongsLimitDialog")
                // The dialog is not cancelable, so finishing is the way out. When the timer
                // expires, the only effect is a log event.
                SongsLimitDialog(
                    requireContext(),
                    throwable.info.nextRefreshIn,
                    cancelable = false,
                    onActionBtnClicked = {
                        screenTracker.logEvent("DiscoverSongsLimitDialog_Ok")
                        finishDiscover()
                    },
                    onTimeExpired = {
                        screenTracker.logEvent("DiscoverSongsLimitDialog_TimeExpired")
                    }
                ).show()
            }

            is PlaylistFiltersException -> {
                // With the sheet closed, filter errors are dropped without any message.
                if (sheetExpanded) {
                    requireContext().showGeneralDialog(
                        message = throwable.message,
                        note = getString(R.string.dialog_retry),
                        actionLabel = getString(R.string.dialog_negative_text),
                        cancelable = false,
                        onPositiveBtnClicked = { viewModel.loadFilters() },
                        onNegativeBtnClicked = { onSheetCollapsed() }
                    )
                }
            }

            else -> {
                // Retry requests tracks again; the negative button triggers the activity's back
                // handling.
                requireContext().showGeneralDialog(
                    message = throwable.message,
                    note = getString(R.string.dialog_retry),
                    actionLabel = getString(R.string.dialog_negative_text),
                    cancelable = false,
                    onPositiveBtnClicked = { viewModel.loadTracks() },
                    onNegativeBtnClicked = { requireActivity().onBackPressed() }
                )
            }
        }
    }
}
