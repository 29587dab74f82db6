/*
 * Lets the user pick and search genres and name a playlist, then sends the user on once the view
 * model reports that the playlist was created. onViewCreated registers one value listener for view
 * model events, attaches the recycler and installs text watchers that push the title and search
 * query into the view model. The suggested title comes from generateTitle, and the title watcher
 * compares against it to tell typed text from filled-in text. Back presses either restart
 * OnboardingActivity or navigate up, depending on login state and whether any genre is selected.
 */
package com.renrerel.app.ui.playlists

import app.ui.actions3.DeleteAccountClickListener
import app.ui.actions3.LogoutClickListener
import app.ui.actions3.SetPasswordClickListener
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.content.ContextCompat
import base.BaseFragment
import app.util2.AndroidBundles
import com.google.android.material.appbar.AppBarLayout
import com.muzal.app.R
import com.renrerel.app.ui.onboarding.OnboardingActivity
import app.databinding.CreatePlaylistBinding
import app.dialog.showGeneralDialog
import app.ui.listeners.CreateClickListener
import logging2.IntentUtils
import kotlin.math.abs
import kotlinx.coroutines.launch
import loading.attach
import navigation.navigateSafe
import app.playlist.CreatePlaylistFragmentArgs
import app.playlist.CreatePlaylistFragmentDirections
import app.playlist.Dismissed
import app.playlist.GenresSearchEvent
import app.playlist.LoginNavigationAction
import app.playlist.NavigateToDiscoverAction
import app.playlist.PlaylistCreatedEvent
import app.playlist.PlaylistSettingsViewModel
import app.playlist.ReloadPlaylistJob
import app.prefs.StringPrefKey

/**
 * Fragment used to create a playlist from the selected genres
 */
class CreatePlaylistFragment :
    BaseFragment<CreatePlaylistBinding, PlaylistSettingsViewModel>(R.layout.fragment_create_playlist),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * the arguments passed to this fragment
     */
    val argsDelegate: CreatePlaylistFragmentArgs by navArgs()

    /**
     * builds a playlist title from the names of the first selected genres
     */
    fun generateTitle(): String {
        // Walks selectedGenres in order but looks only at indexes 0 to 4, appending each name not
        // already present, with commas between. For Pop, Rock, Pop, Jazz, Soul, Blues it yields
        // "Pop, Rock, Jazz, Soul": the second Pop is skipped and Blues sits at index 5. The check
        // is a substring test, so Rock is also skipped after Punk Rock. An empty selection yields
        // an empty string.
        val suggestedTitle = StringBuilder()
        viewModel.selectedGenres.forEachIndexed { index, genre ->
            if (index < 5) {
                if (!suggestedTitle.contains(genre.genre.name)) {
                    if (index != 0) suggestedTitle.append(", ")
                    suggestedTitle.append(genre.genre.name)
                }
            }
        }
        return suggestedTitle.toString()
    }

    /** The title the create binding fills in while none is typed. */
    fun genresTitle() = generateTitle()
    /** The screen's view model, as the create button's listener names it. */
    val ui get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(
            requireActivity(),
            "CreatePlaylistScreen"
        )
        viewModel.valueListeners[this] = viewModel@{
            // Events can arrive after the fragment is detached; returning early keeps
            // requireContext and findNavController from throwing.
            if (!isAdded) return@viewModel
            when (it) {
                is PlaylistCreatedEvent -> {
                    // Onboarding is marked passed before any dialog or navigation, so it is stored
                    // whichever branch follows.
                    viewModel.userService.localStorage.put(
                        StringPrefKey("onboarding_state"),
                        "onboarding_passed"
                    )
                    // A logged-out user with selected genres gets a login prompt instead of
                    // navigation. Its positive button gets NavigateToDiscoverAction, which also
                    // receives the event, and its negative button gets LoginNavigationAction.
                    if (!viewModel.isLoggedIn && viewModel.selectedGenres.isNotEmpty()) {
                        val context = requireContext()
                        val icon = ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_warning
                        )
                        context.showGeneralDialog(
                            icon,
                            context.getString(R.string.dialog_login_title),
                            context.getString(R.string.dialog_login_message),
                            context.getString(R.string.dialog_login_positive),
                            context.getString(R.string.dialog_login_negative),
                            onPositiveBtnClicked = NavigateToDiscoverAction(this, it),
                            onNegativeBtnClicked = LoginNavigationAction(this)
                        )
                    } else {
                        // A logged-in, active user goes to the sync screen. Everyone else,
                        // including a logged-out user with no genres, goes to the playlist host.
                        // Both routes carry the new playlist id, DISCOVER and the popTo argument.
                        when {
                            viewModel.isLoggedIn && viewModel.userActive -> findNavController().navigateSafe(
                                CreatePlaylistFragmentDirections.actionCreatePlaylistToSyncPlaylist(
                                    it.playlist.id,
                                    NavigationAction.DISCOVER,
                                    argsDelegate.popTo
                                )
                            )
                            else -> findNavController().navigateSafe(
                                CreatePlaylistFragmentDirections.actionCreatePlaylistToPlaylistHost(
                                    it.playlist.id,
                                    NavigationAction.DISCOVER,
                                    argsDelegate.popTo
                                )
                            )
                        }
                    }
                }
                is Dismissed -> argsDelegate.genreIds?.let { genreIds ->
                    val selectedGenres =
                        viewModel.displayedGenres.filter { genreIds.contains(it.genre.id) && !it.selected }
                    // Genres from the arguments not yet selected are toggled on; a reloaded page
                    // keeps them selected. The title is rebuilt after every toggle.
                    selectedGenres.forEach { genre ->
                        viewModel.toggleGenre(genre)
                        viewModel.playlistTitle = generateTitle()
                    }
                }
                is GenresSearchEvent -> screenTracker.logEvent(
                    "CreatePlaylist_Search",
                    AndroidBundles.toBundle(
                        "query" to it.query
                    )
                )
            }
        }
        binding.recycler.attach(
            this@CreatePlaylistFragment.viewModel
        )
        // Registers onOffsetChanged below, which shows the toolbar title only once the app bar is
        // more than 90% collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(this@CreatePlaylistFragment)
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Text equal to the generated title or the default title string is not treated as
            // custom, so filling those in leaves customTitle untouched. Other non-empty text
            // becomes both customTitle and playlistTitle. Clearing the field empties playlistTitle
            // only.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (s.toString() != generateTitle() &&
                        s.toString() != requireContext().getString(R.string.playlist_title_default)
                    ) {
                        viewModel.customTitle = s.toString()
                        viewModel.playlistTitle = viewModel.customTitle
                    }
                } else {
                    viewModel.playlistTitle = ""
                }
            }
        })
        binding.layoutSearch.etSearch.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    s?.let {
                        val query = s.toString()
                        viewModel.searchActive = query.isNotEmpty()
                        // Each keystroke cancels the previous reload before launching a new one,
                        // so only the job for the latest query keeps running. searchActive is true
                        // only while the query is non-empty.
                        viewModel.pendingChanges?.cancel()
                        viewModel.pendingChanges = viewModel.launch {
                            ReloadPlaylistJob(viewModel, query).run()
                        }
                    }
                }
            }
        )
        binding.layoutSearch.btnClear.setOnClickListener(
            SetPasswordClickListener(
                this,
                2
            )
        )
        binding.secondaryButton.setOnClickListener(
            DeleteAccountClickListener(
                this,
                2
            )
        )
        binding.toolbar.setNavigationOnClickListener(LogoutClickListener(this, 1))
        binding.actionButton.setOnClickListener(CreateClickListener(this, 2))
    }

    /**
     * callback method for app bar layout
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // show the toolbar title once the app bar is almost fully collapsed
        binding.containerToolbarTitle.visibility =
            if (abs(verticalOffset) > appBarLayout.totalScrollRange * 0.9) View.VISIBLE
            else View.GONE
    }

    override fun onBackPressed(): Boolean {
        when {
            // Logged out with nothing selected, back restarts OnboardingActivity and finishes the
            // current activity; the pairs array is empty, so no extras are added. In every other
            // case it navigates up.
            !viewModel.isLoggedIn && viewModel.selectedGenres.isEmpty() -> {
                val pairs = emptyArray<Pair<String, Any?>>()
                val intent = Intent(requireContext(), OnboardingActivity::class.java)
                IntentUtils.fillIntentArguments(intent, pairs)
                startActivity(intent)
                activity?.finish()
            }
            else -> findNavController().navigateUp()
        }
        // Both branches report the press as handled.
        return true
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
