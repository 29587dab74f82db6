/*
 * Shows a searchable list of genres backed by ChooseGenresViewModel. Text typed in the search box
 * is passed to searchGenres on every change, and search events reported back by the view model are
 * logged to the screen tracker. The toolbar's navigation button pops this screen, and the save
 * button is handled by a SaveClickListener bound to this fragment.
 */
package com.renrerel.app.ui.playlists.update.choosegenres

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.muzal.app.R
import app.databinding.ChooseGenresBinding
import app.genres.ChooseGenresEvent
import app.genres.ChooseGenresSearchEvent
import app.genres.ChooseGenresViewModel
import loading.attach
import app.ui.listeners.SaveClickListener
import app.util2.AndroidBundles

class ChooseGenresFragment : BaseFragment<ChooseGenresBinding, ChooseGenresViewModel>(
    R.layout.fragment_choose_genres
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics for this screen appear under the "AllSuggestions" names, both here and in the
        // search event below.
        screenTracker.setScreen(requireActivity(), "AllSuggestionsScreen")

        viewModel.valueListeners.put(this) { a ->
            if (this@ChooseGenresFragment.view != null) {
                // Only ChooseGenresSearchEvent is acted on; other ChooseGenresEvent values are
                // ignored, a value of any other type throws ClassCastException, and nothing
                // happens once the view is gone.
                when (val v = a as ChooseGenresEvent) {
                    is ChooseGenresSearchEvent -> {
                        screenTracker.logEvent("AllSuggestions_Search", AndroidBundles.toBundle(
                            ("query" to v.query)
                        ))
                    }
                    else -> {}
                }
            }
        }

        binding.recycler.attach(
            viewModel
        )

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.layoutSearch.etSearch.apply {
            this
                .addTextChangedListener(onTextChanged = { s, start, before, count ->
                    s?.also {
                        // Fires for every edit, so clearing the field with the action button below
                        // also searches with "".
                        viewModel.searchGenres(it.toString())
                    }
                })
        }

        binding.layoutSearch.actionButton.setOnClickListener {
            binding.layoutSearch.etSearch.text = null
        }

        // Continue: the chosen genres go to the screen that puts them into a playlist.
        binding.saveButton.setOnClickListener(SaveClickListener(this, 2))
    }
}
