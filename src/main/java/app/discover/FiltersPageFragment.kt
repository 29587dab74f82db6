/*
 * One tab of the filter sheet, showing either included or excluded filters as given by its
 * arguments. Its ViewModel store comes from its grandparent, because the pager places each page
 * under DiscoverFiltersFragment, which itself sits under the host. Once the view exists, the page
 * registers a FiltersEventHandler that scrolls to selectedFilter when loading is reported.
 */
package app.discover

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStoreOwner
import app.playlist.BasePlaylistHostFragment
import app.databinding.RecyclerBaseBinding
import app.filters.FilterItem
import app.delegates.ObservableDelegate
import com.muzal.app.R

class FiltersPageFragment : BasePlaylistHostFragment<RecyclerBaseBinding>(R.layout.fragment_discover_filters_page) {
    /**
     * Defaults to true until onViewCreated reads the argument.
     */
    private var included by ObservableDelegate(true)

    fun isIncluded() = included
    /**
     * Assigned from outside; while null, loading events do not scroll the list.
     */
    var selectedFilter: FilterItem? = null

    /**
     * Both parent lookups throw if the chain is shorter than two fragments or the top one is not a
     * BasePlaylistHostFragment.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = (requireParentFragment().requireParentFragment() as BasePlaylistHostFragment<*>).viewModelStoreOwner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to the included page.
        included = arguments?.getBoolean("KEY_PAGE_TYPE") ?: true
        // This fragment is both host and page; the handler checks the host's view before touching
        // the page's binding.
        viewModel.addValueListener(this, FiltersEventHandler(this, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the parent's status bar setup, so the bar stays black whichever fragment resumes
        // last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
                requireActivity().window.decorView.systemUiVisibility = 0
            }
        }
    }

    companion object {
        /**
         * Always construct through here so that KEY_PAGE_TYPE is in the arguments.
         */
        fun newInstance(included: Boolean) = FiltersPageFragment().apply {
            arguments = bundleOf("KEY_PAGE_TYPE" to included)
        }
    }
}
