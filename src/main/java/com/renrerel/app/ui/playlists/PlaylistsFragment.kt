/*
 * Sets up the playlists screen when its view is created. This covers screen tracking, search
 * analytics, the list, and the refresh, toolbar and create-playlist listeners. A search field asks
 * the view model for suggestions on every text change. Keyboard and connection observers adjust
 * the create button and the list padding while the view lives. The navigation arguments can ask
 * for the search field to be focused with the keyboard toggled on open.
 */
package com.renrerel.app.ui.playlists

import loading.attach
import app.ui.results.PlaylistsRefreshListener
import app.ui.actions.DialogClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import util.HelperUtils.Companion.toggleKeyboard
import com.muzal.app.R
import app.util.dpToPx
import hc.BaseFragment
import hc.observeKeyboard
import androidx.navigation.NavArgsLazy
import app.playlist.PlaylistsFragmentArgs
import app.playlist.PlaylistsSearchEvent
import app.playlist.PlaylistsViewModel
import app.databinding.PlaylistsBinding
import app.errors.observeConnection
import app.ui.feedback.FeedbackClickListener

class PlaylistsFragment : BaseFragment<PlaylistsBinding, PlaylistsViewModel>(R.layout.fragment_playlists) {

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "AllPlaylistsScreen")
        // Only PlaylistsSearchEvent values are logged, each with its query, and only while the
        // view model reports a logged-in user.
        viewModel.valueListeners[this] = { event ->
            if (viewModel.isLoggedIn) {
                if (event is PlaylistsSearchEvent) {
                    screenTracker.logEvent("AllPlaylists_Search", bundleOf("query" to event.query))
                }
            }
        }
        observeKeyboard(this) {
            // The create button is shown only while the observer reports false. While it reports
            // true the button is GONE, so it takes no layout space.
            binding.btnCreatePlaylist.visibility = if (!it) View.VISIBLE else View.GONE
        }
        observeConnection {
            // Applies only when the smallest screen width is at least 600dp, and narrower screens
            // keep their layout values. For example, true sets the button's bottom margin to 96dp
            // and the list's bottom padding to 148dp, and false gives 36dp and 96dp. Side and top
            // padding stay 18dp and 12dp in both cases.
            if (resources.configuration.smallestScreenWidthDp >= 600) {
                val layoutParams = binding.btnCreatePlaylist.layoutParams as ViewGroup.MarginLayoutParams
                var paddingBottom = dpToPx(96)
                if (it) {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, dpToPx(96))
                    paddingBottom = dpToPx(148)
                } else {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, dpToPx(36))
                }
                binding.btnCreatePlaylist.layoutParams = layoutParams
                binding.recycler.setPadding(dpToPx(18), dpToPx(12), dpToPx(18), paddingBottom)
            }
        }
        binding.recycler.attach(viewModel)
        binding.refreshLayout.setOnRefreshListener(PlaylistsRefreshListener(this))
        binding.toolbar.setNavigationOnClickListener(FeedbackClickListener(this, 1))
        binding.layoutSearch.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Each change sends the full current text, and after clearing the field that text
                // is an empty string.
                query?.let {
                    viewModel.getSuggestions(query.toString())
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        // Setting empty text fires onTextChanged, so suggestions are requested again for an empty
        // query.
        binding.layoutSearch.btnSearch.setOnClickListener { binding.layoutSearch.etSearch.setText("") }
        binding.btnCreatePlaylist.setOnClickListener(DialogClickListener(this, 2))
        // The navigation arguments are first read here, which throws if the fragment has none.
        // Focus is requested before toggleKeyboard, so the search field already holds focus when
        // the keyboard toggle runs.
        if (navArgsLazy.isSearchActive) {
            binding.layoutSearch.etSearch.requestFocus()
            toggleKeyboard()
        }
    }

    private val navArgsLazy by NavArgsLazy<PlaylistsFragmentArgs>(PlaylistsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
