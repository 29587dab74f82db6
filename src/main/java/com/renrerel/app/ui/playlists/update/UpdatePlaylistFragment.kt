/*
 * Drives the playlist update screen: a searchable list of playlists bound to the
 * PlaylistSelectPresenter, plus a floating button that leaves the screen. Events from the
 * presenter come back through one listener registered in onViewCreated. On a reset, that listener
 * seeds the selected genres from the navigation arguments. After a playlist is opened or removed,
 * it moves to the playlist host, and it logs each search. Typing in the search field feeds
 * searchPlaylists, and the connection state decides the button's margin and the list's bottom
 * padding.
 */
package com.renrerel.app.ui.playlists.update

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import app.databinding.BasePlaylistUpdateBinding
import app.util.dpToPx
import app.errors.observeConnection
import navigation.navigateSafe
import app.playlist.PlaylistGenreItem
import loading.attach
import app.playlists.nav.OpenPlaylistEvent
import app.playlists.nav.PlaylistEvent
import app.playlists.nav.PlaylistSelectPresenter
import app.playlists.nav.RemovePlaylistEvent
import app.playlists.nav.ResetEvent
import app.playlists.nav.UpdatePlaylistSearchEvent as SearchEvent
import app.playlists.nav.UpdatePlaylistFragmentArgs
import app.playlists.nav.UpdatePlaylistFragmentDirections
import app.util2.AndroidBundles

class UpdatePlaylistFragment : BaseFragment<BasePlaylistUpdateBinding, PlaylistSelectPresenter>(
    R.layout.fragment_update_playlist
) {

    /**
     * Read from the fragment's arguments on first use; only genreIds is used, and only when a
     * reset arrives.
     */
    val args: UpdatePlaylistFragmentArgs by navArgs()

    /** Row layouts of the list: the leading "create playlist" row, then the playlists. */
    val dispatcher = com.renrerel.app.ui.adapter.BindingRecyclerAdapter { item ->
        if (item is app.playlist.ClearEffect) R.layout.item_create_playlist else R.layout.item_playlist
    }

    /**
     * Opening and removing a playlist both end here, so both lead to the same destination with the
     * same navigation action and the same pop target.
     */
    private fun navigateToDashboard(playlistId: Long) {
        findNavController().navigateSafe(
            UpdatePlaylistFragmentDirections.actionUpdatePlaylistToPlaylistHost(
                playlistId = playlistId,
                navigationAction = NavigationAction.DISCOVER,
                popTo = R.id.dashboardFragment,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "UpdatePlaylistScreen")

        viewModel.valueListeners.put(this) { a ->
            if (this@UpdatePlaylistFragment.view != null) {
                // The cast throws ClassCastException for any value that is not a PlaylistEvent;
                // events that arrive while the fragment has no view are dropped by the check
                // above.
                when (val v = a as PlaylistEvent) {
                    ResetEvent -> {
                        // Genres are added in the order of viewModel.genres, not of the arguments:
                        // with genreIds [5, 2] and genres with ids 2, 3 and 5, the selection gets
                        // 2 then 5, and ids with no matching genre are ignored.
                        args.genreIds.toList().let { localGenreIds ->
                            viewModel.genres.forEach { genreRef ->
                                if (genreRef.id in localGenreIds) {
                                    viewModel.selectedGenres.add(PlaylistGenreItem(genreRef, null))
                                }
                            }
                            // The joined label, such as "Rock, Jazz", is rebuilt only when at
                            // least one genre matched; property 55 is notified either way.
                            if (viewModel.selectedGenres.isNotEmpty()) {
                                viewModel.genreNames = viewModel.selectedGenres.joinToString(", ") {
                                    it.genre.name
                                }
                                viewModel.notifyPropertyChanged(27)
                            }
                            viewModel.notifyPropertyChanged(55)
                        }
                    }
                    is OpenPlaylistEvent -> {
                        navigateToDashboard(v.playlistId)
                    }
                    is RemovePlaylistEvent -> {
                        navigateToDashboard(v.playlistId)
                    }
                    is SearchEvent -> {
                        screenTracker.logEvent("UpdatePlaylist_Search", AndroidBundles.toBundle(
                            ("query" to v.query)
                        ))
                    }
                    else -> {}
                }
            }
        }

        observeConnection { connected ->
            if (this@UpdatePlaylistFragment.view != null) {
                // Connected, the button sits 90dp above the bottom and the list is padded by
                // 158dp; offline, these are 24dp and 96dp, so the last rows can scroll clear of
                // the button.
                var bottomMargin = dpToPx(96)
                // The margins are changed on the existing params object and assigned back, so the
                // button is laid out again with them.
                binding.fab.layoutParams = (binding.fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    if (connected) {
                        this.setMargins(leftMargin, topMargin, rightMargin, dpToPx(90))
                        bottomMargin = dpToPx(158)
                    } else {
                        this.setMargins(leftMargin, topMargin, rightMargin, dpToPx(24))
                    }
                }
                binding.recycler.setPadding(0, 0, 0, bottomMargin)
            }
        }

        binding.recycler.attach(
            viewModel
        )

        binding.layoutSearch.etSearch.apply {
            this
                .addTextChangedListener(onTextChanged = { s, start, before, count ->
                    s?.also {
                        // Runs on every change, including the empty text that the clear button
                        // produces, so clearing also searches with "".
                        viewModel.searchPlaylists(it.toString())
                    }
                })
        }

        binding.layoutSearch.actionButton.setOnClickListener {
            binding.layoutSearch.etSearch.text = null
        }

        binding.fab.setOnClickListener {
            // Pops this screen off the back stack without passing any result back.
            findNavController().popBackStack()
        }

        // Called last, after the event listener, the list and the input handlers are in place.
        viewModel.onScreenShown()
    }
}
