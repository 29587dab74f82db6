package app.discover

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Reacts to the host's filter bottom sheet settling.
 */
class FiltersSheetCallback(private val host: DiscoverFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Expanding records the screen, notifies the discovery view, marks the sheet open and
            // reloads filters.
            BottomSheetBehavior.STATE_EXPANDED -> {
                host.screenTracker().setScreen(host.requireActivity(), "DiscoverFiltersScreen")
                host.binding.discoveryView.onFiltersShown()
                host.sheetExpanded = true
                host.viewModel.loadFilters()
            }
            // Other states, such as dragging or settling, are ignored.
            BottomSheetBehavior.STATE_COLLAPSED -> {
                host.onSheetCollapsed()
            }
        }
    }
}
