/*
 * Runs the genre-editing screen of a playlist host: it reads the playlist id and pop target from
 * its arguments, wires the search field, clear button, toolbar and action button, and pages in
 * more songs as the list nears its end. View-model events arrive through a listener stored under
 * this fragment in viewModel.valueListeners; a LoadMoreEvent swaps in a DiscoverFragment through
 * playlistHost, and a search event is logged to analytics. Connection changes move the action
 * button and the list's bottom padding. All wiring happens in onViewCreated, after
 * super.onViewCreated.
 */
package app.playlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.FragmentBaseContentBinding
import app.discover.DiscoverFragment
import app.errors.observeConnection
import app.ui.actions3.ChangePasswordClickListener
import app.ui.actions3.EditFieldClickListener
import app.ui.actions3.NavigationClickListener
import com.muzal.app.R
import app.util.dpToPx

class AddGenresFragment :
    BasePlaylistHostFragment<FragmentBaseContentBinding>(R.layout.fragment_add_genres) {

    /**
     * Null only when the fragment has no arguments, since Bundle.getLong gives 0 for a missing
     * key; while null, the scroll listener never loads more songs.
     */
    private var playlistId: Long? = null
    private var popTo: Int = -1

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.setScreen(requireActivity(), "EditGenresScreen")
        playlistId = arguments?.getLong("playlistId")
        // -1 appears only without arguments; a Bundle lacking the key yields 0. The value is
        // handed on to DiscoverFragment.newInstance.
        popTo = arguments?.getInt("popTo") ?: -1

        viewModel.updateSelectedFlags()

        viewModel.valueListeners[this] = {
            // Events that arrive while the view is gone are dropped, not queued.
            if (this@AddGenresFragment.view != null) {
                if (it is LoadMoreEvent) {
                    // Discover gets the id from viewModel.playlistDetails, not the argument read
                    // above; nothing happens while the details are null.
                    val id = viewModel.playlistDetails?.playlistId
                    if (id != null) {
                        val discoverFragment: Fragment = DiscoverFragment.newInstance(popTo, id)
                        playlistHost.replaceWithAnimation(discoverFragment)
                    }
                } else if (it is EditGenresSearchEvent) {
                    analytics.logEvent("EditGenres_Search", bundleOf("query" to it.query))
                }
            }
        }

        observeConnection { connected: Boolean ->
            if (this@AddGenresFragment.view != null) {
                // Connected gives a 96dp bottom margin and 152dp list padding; offline gives a
                // 36dp margin and 96dp padding.
                val p = (binding.actionButton.layoutParams as ViewGroup.MarginLayoutParams)
                var padding = dpToPx(96)
                if (connected) {
                    val margin = dpToPx(96)
                    p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, margin)
                    padding = dpToPx(152)
                } else {
                    val margin = dpToPx(36)
                    p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, margin)
                }
                // Assigning layoutParams back requests a new layout, so the edited margin takes
                // effect.
                binding.actionButton.layoutParams = p
                binding.recyclerView.setPadding(0, 0, 0, padding)
            }
        }

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 2))

        binding.layoutSearch.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    // Each text change sends the whole current text to search, with no delay or
                    // batching.
                    viewModel.search(it.toString())
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        binding.layoutSearch.btnClear.setOnClickListener(EditFieldClickListener(this, 2))

        binding.actionButton.setOnClickListener(ChangePasswordClickListener(this, 1))

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                // No load is requested while one is busy or when no more songs remain, so
                // scrolling does not stack requests.
                if (viewModel.hasMoreSongs && !viewModel.isBusy) {
                    val layoutManager = recyclerView.layoutManager ?: return
                    val itemCount = layoutManager.itemCount
                    if (itemCount == 0) {
                        return
                    }
                    // GridLayoutManager extends LinearLayoutManager and takes the first branch;
                    // the staggered branch uses the largest per-span last position.
                    val lastVisibleItem = when (layoutManager) {
                        is LinearLayoutManager -> {
                            layoutManager.findLastVisibleItemPosition()
                        }
                        is StaggeredGridLayoutManager -> {
                            val into = layoutManager.findLastVisibleItemPositions(null)
                            into.maxOrNull() ?: return
                        }
                        else -> throw IllegalStateException("Unsupported layout manager $layoutManager")
                    }
                    // Loads once the last visible position is among the final three: with 20
                    // items, position 17 triggers (21 > 20), 16 does not.
                    if (lastVisibleItem + 4 > itemCount) {
                        playlistId?.let {
                            viewModel.loadMoreSongs(it)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
