/*
 * Shows one playlist's songs in a list with a collapsing toolbar, swipe-to-delete with undo, and
 * drag reordering. Arguments from newInstance fill playlistId and popTo in onViewCreated. The
 * shared viewModel holds displayedSongs, and each screen update rebuilds or edits that list and
 * then hands it to the adapter through setItems. Value events from the view model, reconnection,
 * resume and errors all end in that same setItems refresh, with the header item's sync state
 * recomputed from the connected and synced flags.
 */
package app.playlist2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.muzal.app.R
import com.renrerel.app.api.YouTubeSongPositionUpdateException
import com.renrerel.app.ui.MainActivity
import app.dialog.DismissClickListener
import app.dialog.ReorderErrorDialog
import app.dialog.SettingsClickListener
import app.dialog.showGeneralDialog
import app.errors.observeConnection
import app.playlist.BasePlaylistHostFragment
import app.playlist.ItemRemovedEvent
import app.playlist.PlaylistDetailsAdapter
import app.playlist.PlaylistHeaderItemViewModel
import app.playlist.RetryEvent
import app.playlist.PlaylistSongItemViewModel
import app.playlist.SongRestoredEvent
import app.databinding.BaseFabListBinding
import app.auth.flow.ActionClickListener
import app.auth.flow.FragmentClickListener
import app.util2.AndroidBundles.Companion.toBundle
import dragdrop.DragSortManager
import app.util.Durations
import music.model.Platform

class PlaylistDetailsFragment : BasePlaylistHostFragment<BaseFabListBinding>(R.layout.fragment_playlist_details) {

    companion object {
        /**
         * The bundle keys written here must match the ones read back in onViewCreated, or the
         * fragment opens with playlistId 0 and popTo 0.
         */
        fun newInstance(
            popTo: Int,
            playlistId: Long
        ): PlaylistDetailsFragment {
            val fragment = PlaylistDetailsFragment()
            fragment.arguments = toBundle(
                "popTo" to popTo,
                "playlistId" to playlistId
            )
            return fragment
        }
    }

    lateinit var playlistSongsRecyclerAdapter: PlaylistDetailsAdapter
    /**
     * Null until onViewCreated reads the arguments, so callers guard every use with let.
     */
    var playlistId: Long? = null
    /**
     * Kept so that onBackPressed can dismiss a pending undo prompt.
     */
    var snackbar: Snackbar? = null

    lateinit var dragManager: DragSortManager
    /**
     * Stays -1 until the arguments are read.
     */
    var popTo = -1
    /** The destination the settings screen pops back to (its first argument). */
    val playlistType get() = popTo

    val mainActivity: MainActivity? get() = activity as? MainActivity

    /**
     * For the handled type, each platform shows as active in the header only when it is both
     * connected and synced; every other type is ignored.
     */
    override fun onViewModelChanged(type: Int) {
        when (type) {
            // refreshes the sync state shown in the playlist header
            45 -> {
                for (item in viewModel.displayedSongs) {
                    if (item is PlaylistHeaderItemViewModel) {
                        val youtubeConnected = viewModel.youtubeConnected && viewModel.youtubeSynced
                        val spotifyConnected = viewModel.spotifyConnected && viewModel.spotifySynced
                        item.updateSyncStatus(youtubeConnected, spotifyConnected)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while playlistId is null. The song is removed in the view model at once, and
     * the snackbar offers to restore it for 3000 ms.
     */
    fun deleteSongWithUndo(song: PlaylistSongItemViewModel) {
        playlistId?.let { id ->

            screenTracker.logEvent("PlaylistDetails_DeleteSong", null)

            viewModel.deleteSong(song, id)

            val undoSnackbar = Snackbar.make(
                requireView(),
                requireContext().getString(R.string.playlist_details_undo_delete),
                3000
            )
            snackbar = undoSnackbar
            undoSnackbar.setAction(
                requireContext().getString(R.string.playlist_details_undo_delete_action),
                UndoDeleteClickListener(this, song)
            )
            undoSnackbar.show()
        }
    }

    fun playAll() {
        // Does nothing when no playlist details are loaded or when the host activity is not a
        // MainActivity.
        viewModel.playlistDetails?.run {
            screenTracker.logEvent("PlaylistDetails_PlayAll")
            mainActivity?.showError(playlistId, name, "")
        }
    }

    override fun onResume() {
        super.onResume()

        // From API 23 the status bar is made opaque black, and setting systemUiVisibility to 0
        // clears any flags an earlier screen left on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
                requireActivity().window.decorView.systemUiVisibility = 0
            }
        }

        // Without playlist details the list is not rebuilt, and the adapter gets whatever
        // displayedSongs already holds.
        viewModel.playlistDetails?.let {
            viewModel.displayedSongs.clear()
            viewModel.displayedSongs.add(PlaylistHeaderItemViewModel(viewModel.context, it.playlist, viewModel.unavailableSongs))
            // Every entry of displayedItems must be a PlaylistSongItemViewModel or the cast throws; only YOUTUBE
            // songs are listed, after the header at index 0.
            viewModel.displayedSongs.addAll(viewModel.loadedTracks.filter { it.platformType == Platform.YOUTUBE })
            for (item in viewModel.displayedSongs) {
                if (item is PlaylistHeaderItemViewModel) {
                    val youtubeConnected = viewModel.youtubeConnected && viewModel.youtubeSynced
                    val spotifyConnected = viewModel.spotifyConnected && viewModel.spotifySynced
                    item.updateSyncStatus(youtubeConnected, spotifyConnected)
                }
            }
        }
        // Runs even when no details are loaded, so the adapter is always resynced with the current
        // list on resume.
        playlistSongsRecyclerAdapter.setItems(viewModel.displayedSongs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keyed by this fragment, so a later assignment replaces the listener. The view check
        // drops events that arrive after the view is destroyed, when binding can no longer be
        // used.
        viewModel.valueListeners[this] = { valueListener ->
            if (this@PlaylistDetailsFragment.view != null) {
                if (valueListener is SongRestoredEvent) {
                    // need to wait for the RecyclerView to recalculate the dimensions
                    binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(SongRestoreLayoutListener(this, valueListener))
                    playlistSongsRecyclerAdapter.setItems(viewModel.displayedSongs)
                } else if (valueListener is ItemRemovedEvent) {
                    playlistSongsRecyclerAdapter.setItems(viewModel.displayedSongs)
                } else if (valueListener is RetryEvent) {
                    screenTracker.logEvent("PlaylistDetails_ReorderSong")
                    playlistSongsRecyclerAdapter.setItems(viewModel.displayedSongs)
                }
            }
        }

        screenTracker.setScreen(requireActivity(), "PlaylistDetailsScreen")

        // Must be created before the drag manager wraps it, since the wrapped adapter is the one
        // set on the RecyclerView.
        playlistSongsRecyclerAdapter = PlaylistDetailsAdapter(this, viewModel)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Drag is not started by a long press; swipe and drag are both on, and the auto-scroll
        // while dragging runs at 0.8 of its speed.
        dragManager = DragSortManager().apply {
            binding.recyclerView.adapter = createWrappedAdapter(playlistSongsRecyclerAdapter)
            setLongPressDragEnabled(false)
            setSwipeEnabled(true)
            setDragEnabled(true)
            scroller.speedFactor = 0.8f
            attachRecyclerView(binding.recyclerView)
        }

        binding.btnHeaderPlay.isVisible = false

        // Reloads only while idle, so a reconnection during a running request does not start a
        // second load.
        observeConnection { connected ->
            if (this@PlaylistDetailsFragment.view != null && connected && !viewModel.isBusy) {
                // back online: the playlist is loaded again
                playlistId?.let { viewModel.loadPlaylist(it) }
            }
        }

        arguments?.run {
            // Bundle.getLong returns 0 when the key is missing, so playlistId is never null after
            // this point if arguments exist.
            playlistId = getLong("playlistId")
            popTo = getInt("popTo")
        }

        binding.toolbar.setNavigationOnClickListener(DismissClickListener(this, 1))
        binding.secondButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.fab.setOnClickListener(FragmentClickListener(this, 1))
        binding.btnHeaderPlay.setOnClickListener(ActionClickListener(this, 2))
        // Position 0 is the header. While it is the first visible row, the toolbar is transparent
        // with light icons; past it, the toolbar turns white and shows the playlist name. The play
        // button appears only when the list holds more than the header: a size of 2 (header plus
        // one song) shows it, and a size of 1 hides it. An empty list reports -1 and takes the
        // else branch.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.let { firstVisibleItem ->
                    if (firstVisibleItem == 0) {
                        binding.toolbar.title = ""
                        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_nav_up_secondary)
                        binding.secondButton.icon.setTint(ContextCompat.getColor(requireContext(), R.color.white))
                        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                        binding.btnHeaderPlay.isVisible = false
                    } else {
                        binding.toolbar.title = viewModel.playlistDetails?.name
                        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_nav_up)
                        binding.secondButton.icon.setTint(ContextCompat.getColor(requireContext(), R.color.black))
                        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                        binding.btnHeaderPlay.isVisible = viewModel.displayedSongs.size > 1
                    }
                }
            }
        })
        // Turning off change animations stops rows from cross-fading each time setItems rebinds
        // them.
        binding.recyclerView.itemAnimator.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
    }

    /**
     * Before leaving, every pending deletion job is cancelled and all their keys are deleted in
     * one call, so songs still waiting on undo are removed for good.
     */
    override fun onBackPressed(): Boolean {
        playlistId?.let { id ->
            viewModel.run {
                // The keys are copied to a list first because itemsById is changed while they are
                // walked.
                itemsById.keys.toList().run {
                    forEach {
                        itemsById[it]?.cancel(null)
                        itemsById.remove(it)
                    }
                    deleteSongs(this, id)
                }
            }
            snackbar?.run {
                dismiss()
            }
        }
        // The back press is always passed on to the base class, even when playlistId is null and
        // nothing was deleted.
        return super.onBackPressed()
    }

    override fun showError(e: Throwable) {
        // A failed YouTube reorder shows a dialog whose button undoes the move locally; any other
        // error refreshes the header and shows the error message.
        if (e is YouTubeSongPositionUpdateException) {
            screenTracker.logEvent("YoutubeReorderSongErrorDialog")
            ReorderErrorDialog(requireContext(), false, onBtnClicked = {
                screenTracker.logEvent("YoutubeReorderSongErrorDialog_Ok")
                viewModel.run {
                    val oldPosition = lastRequestedPage
                    val newPosition = lastSelectedIndex
                    val movedItem = selectedSong
                    // The move is undone only when all three values are known, otherwise the list
                    // stays as it is. For example, [H, A, B, C] after B moved from 2 to 3 is [H,
                    // A, C, B]; removeAt(3) gives [H, A, C] and add(2, B) restores [H, A, B, C].
                    if (oldPosition != null && newPosition != null && movedItem != null) {
                        displayedSongs.removeAt(newPosition)
                        displayedSongs.add(oldPosition, movedItem)

                        // The header thumbnail follows whichever song is now first, so it has to
                        // be recomputed after the order changes. It is null when the list holds no
                        // PlaylistSongItemViewModel.
                        val urlPlaylistThumbnail = displayedSongs.filterIsInstance<PlaylistSongItemViewModel>().firstOrNull()?.thumbnail
                        for (item in displayedSongs) {
                            if (item is PlaylistHeaderItemViewModel) {
                                val youtubeActive = youtubeConnected && youtubeSynced
                                val spotifyActive = spotifyConnected && spotifySynced
                                item.updateSyncStatus(youtubeActive, spotifyActive)
                                item.thumbnail = Durations.format(urlPlaylistThumbnail)
                            }
                        }

                        playlistSongsRecyclerAdapter.setItems(displayedSongs)
                    }
                }
            }).show()
        } else {
            viewModel.run {
                // Same header refresh as in the reorder branch, run before the dialog so the list
                // is current behind it.
                val urlPlaylistThumbnail = displayedSongs.filterIsInstance<PlaylistSongItemViewModel>().firstOrNull()?.thumbnail
                for (item in displayedSongs) {
                    if (item is PlaylistHeaderItemViewModel) {
                        val youtubeActive = youtubeConnected && youtubeSynced
                        val spotifyActive = spotifyConnected && spotifySynced
                        item.updateSyncStatus(youtubeActive, spotifyActive)
                        item.thumbnail = Durations.format(urlPlaylistThumbnail)
                    }
                }
            }

            playlistSongsRecyclerAdapter.setItems(viewModel.displayedSongs)

            requireContext().showGeneralDialog(
                message = e.message,
                cancelable = true
            )
        }
    }

    /** The install-Spotify dialog's buttons, as on the settings screen. */
    fun onSpotifyPositive() = app.ui.genres.SpotifyInstallAction(this)()
    /**
     * Each call builds a new action bound to this fragment and invokes it at once through its
     * invoke operator.
     */
    fun onSpotifyNegative() = app.ui.genres.SpotifyInstallCancelAction(this)()
    /**
     * These two only forward, so the confirm and dismiss paths always act the same as the positive
     * and negative buttons.
     */
    fun onInstallSpotifyConfirmed() = onSpotifyPositive()
    fun onInstallSpotifyDismissed() = onSpotifyNegative()
}
