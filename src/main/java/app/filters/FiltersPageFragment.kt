/*
 * Shows one page of filter categories, either included or excluded, chosen by a flag passed in the
 * fragment arguments. It uses the view model of its grandparent fragment. On each Loading event it
 * scrolls to the category holding selectedItem's tag, then posts a filters_result to its parent.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBinding
import app.delegates.ObservableDelegate
import app.playlist.BasePlaylistHostFragment
import app.playlist.Loading
import app.util2.AndroidBundles.Companion.toBundle
import com.muzal.app.R

class FiltersPageFragment : BasePlaylistHostFragment<ListBinding>(R.layout.fragment_filters_page) {

    companion object {
        /**
         * The flag is stored under KEY_PAGE_TYPE and read back in onViewCreated.
         */
        fun newInstance(included: Boolean): FiltersPageFragment {
            return FiltersPageFragment().also { instance ->
                instance.arguments = toBundle(
                    "KEY_PAGE_TYPE" to included
                )
            }
        }
    }

    var selectedItem: FilterItem? = null

    var included by ObservableDelegate(true)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // the view model is shared with the fragment that hosts the filters screen
    override val viewModelStoreOwner: ViewModelStoreOwner get() {
        // The parent is the FiltersFragment whose pager adapter creates this page, so the owner is
        // the fragment above it. Either call throws if the page is not nested that deep.
        return requireParentFragment().requireParentFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to true only when there are no arguments at all. Arguments without the key
        // give false.
        included = arguments?.getBoolean("KEY_PAGE_TYPE") ?: true

        viewModel.valueListeners.put(this) {
            if (isViewActive) {
                if (it == Loading) {
                    val item = selectedItem

                    if (item != null) {
                        // scroll to the category that holds the selected tag
                        val position = if (included) {
                            // indexOfFirst returns -1 when no category holds the tag, which equals
                            // RecyclerView.NO_POSITION, so no scroll happens. For example, a tag
                            // in the third category gives position 2.
                            viewModel.includedFilters.indexOfFirst { category ->
                                item.tagId in category.items.map { it.tagId }
                            }
                        } else {
                            viewModel.excludedFilters.indexOfFirst { category ->
                                item.tagId in category.items.map { it.tagId }
                            }
                        }

                        if (position != RecyclerView.NO_POSITION) {
                            binding.recyclerView.scrollToPosition(position)
                        }
                    }

                    // Posted on every Loading event, even when no item is selected.
                    requireParentFragment().setFragmentResult("filters_result", toBundle(
                        "filters_changed" to true
                    ))
                }
            }
        }
    }

    override fun clearViewCache() {

    }
}
