/*
 * Hosts the filter sheet's two tab pages, included and excluded, in a pager and borrows the parent
 * fragment's ViewModel store so the sheet and its parent share filter state. Filters are loaded
 * when the fragment is created, and the status bar is repainted black on each resume. The
 * toolbar's navigation icon goes back through the navigator. The tab labels are set by the
 * mediator from the page index.
 */
package app.discover

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import app.playlist.BasePlaylistHostFragment
import app.databinding.MainScreenBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.muzal.app.R

class DiscoverFiltersFragment : BasePlaylistHostFragment<MainScreenBinding>(R.layout.fragment_discover_filters) {
    /**
     * Set in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var filtersViewPagerAdapter: FiltersPagerAdapter

    var closeListener: FiltersCloseListener? = null
    /**
     * Read-only view of closeListener; null until a caller assigns one.
     */
    val listener: FiltersCloseListener? get() = closeListener

    /**
     * Throws if there is no parent fragment or the parent is not a BasePlaylistHostFragment.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = (requireParentFragment() as BasePlaylistHostFragment<*>).viewModelStoreOwner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadFilters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Status bar colour needs API 23 here; older devices keep the current window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
                // Zero clears every system UI visibility flag, including the light-status-bar
                // flag, so the icons stay light on the black bar.
                requireActivity().window.decorView.systemUiVisibility = 0
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filtersViewPagerAdapter = FiltersPagerAdapter(this)
        binding.viewPager.adapter = filtersViewPagerAdapter
        // With only two pages, a limit of 2 keeps both pages built while the user switches tabs.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, page ->
            tab.text = when (page) {
                // Only index 0 is "included"; every other index is labelled excluded, which
                // matches the adapter's two pages.
                FiltersPagerAdapter.PAGE_INCLUDED -> getString(R.string.chip_included)
                else -> getString(R.string.chip_excluded)
            }
        }.attach()
        binding.toolbar.setNavigationOnClickListener { navigator().goBack() }
        binding.button.setOnClickListener {
            navigator().goBack()
        }
        // The sheet lives in Discover, not on the host's back stack: its Reset button asks to reset the filters.
        binding.button.setOnClickListener(app.discovery.ActionClickListener(this, 3))
    }

    /**
     * Errors are dropped, so nothing is shown for them on this screen.
     */
    override fun showError(e: Throwable) {}
}
