/*
 * Fragment for editing a playlist's genres, created through newInstance with the playlist id in
 * its arguments. On view creation it registers a listener with the view model, keyed by this
 * fragment. A LoadMoreEvent publishes a "genres_result" fragment result and navigates back, and a
 * search event is logged. Text typed into the search field is passed to viewModel.search. The save
 * button calls updatePlaylist, and scrolling near the end of the list requests more songs.
 * Connection changes move the button and the list's bottom padding.
 */
package app.ui.genres

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.BaseToolbarListBinding
import app.errors.observeConnection
import app.playlist.BasePlaylistHostFragment
import app.playlist.EditGenresSearchEvent
import app.playlist.LoadMoreEvent
import app.util2.AndroidBundles
import com.muzal.app.R
import app.util.DimensionUtils

class EditGenresFragment : BasePlaylistHostFragment<BaseToolbarListBinding>(R.layout.fragment_edit_genres) {

    companion object {
        /**
         * The "playlistId" key must match the one read in onViewCreated.
         */
        fun newInstance(playlistId: Long): EditGenresFragment {
            val fragment = EditGenresFragment()
            fragment.arguments = AndroidBundles.toBundle(
                    "playlistId" to playlistId
            )
            return fragment
        }
    }

    /**
     * Stays null until onViewCreated runs. While it is null, the save button and paging do
     * nothing.
     */
    var playlistId: Long? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "EditGenresScreen")
        // Bundle.getLong returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        playlistId = arguments?.getLong("playlistId")

        viewModel.updateSelectedFlags()

        // Events that arrive after the view has been destroyed are ignored.
        viewModel.valueListeners[this] = listener@{
            if (this@EditGenresFragment.view == null) return@listener
            when (it) {
                is LoadMoreEvent -> {
                    // The request key and the "genres_changed" flag must match what the opening
                    // screen listens for. The result is set before popping back.
                    setFragmentResult("genres_result", AndroidBundles.toBundle("genres_changed" to true))
                    // genres saved: back to the screen that opened this one
                    playlistHost.onBackPressed()
                }

                is EditGenresSearchEvent -> {
                    screenTracker.logEvent("EditGenres_Search", AndroidBundles.toBundle("query" to it.query))
                }
            }
        }

        // Online uses a 96dp button margin and 152dp list padding; offline uses 36dp and 96dp. In
        // both cases the list padding is larger than the margin.
        observeConnection {
            if (this@EditGenresFragment.view == null) return@observeConnection
            val layoutParams = binding.button.layoutParams as ViewGroup.MarginLayoutParams
            val bottomMargin: Int
            val paddingBottom: Int
            if (it) {
                bottomMargin = DimensionUtils.dpToPx(this@EditGenresFragment, 96)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    bottomMargin
                )
                paddingBottom = DimensionUtils.dpToPx(this@EditGenresFragment, 152)
            } else {
                bottomMargin = DimensionUtils.dpToPx(this@EditGenresFragment, 36)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    bottomMargin
                )
                paddingBottom = DimensionUtils.dpToPx(this@EditGenresFragment, 96)
            }
            // Assigning the params back is what makes the view lay out again with the new margin.
            binding.button.layoutParams = layoutParams
            binding.recyclerView.setPadding(0, 0, 0, paddingBottom)
        }

        // Going through the dispatcher runs any registered back callbacks, just as the system back
        // key does.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.layoutSearch.etSearch.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Every change sends the full current text, with no debounce. Clearing the field
                // sends an empty string.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        viewModel.search(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        binding.layoutSearch.clearButton.setOnClickListener {
            binding.layoutSearch.etSearch.text = null
        }

        binding.button.setOnClickListener {
            // Does nothing if playlistId was never set.
            playlistId?.let { viewModel.updatePlaylist(it) }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Skipping while busy or exhausted keeps scroll events from sending duplicate page
                // requests.
                if (!viewModel.hasMoreSongs || viewModel.isBusy) {
                    return
                }

                val layoutManager = recyclerView.layoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                if (totalItemCount == 0) return

                // Example: with 20 items, loading starts once the last visible index reaches 17,
                // since 20 < 17 + 4. At index 16 it does not, since 20 < 20 is false.
                val threshold = 4

                // A staggered grid reports one position per span, and the largest is used. Any
                // other layout manager throws.
                val lastVisiblePosition = when (layoutManager) {
                    is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
                    else -> throw IllegalStateException("Unsupported layout manager $layoutManager")
                }

                // Request the next page once the last visible item is close to the end of the list
                if (totalItemCount < lastVisiblePosition + threshold) {
                    playlistId?.let {
                        viewModel.loadMoreSongs(it)
                    }
                }
            }
        })
    }
}
