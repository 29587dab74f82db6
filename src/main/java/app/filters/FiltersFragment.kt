/*
 * Hosts the filters screen, asking the view model for filters on creation and then showing an
 * include page and an exclude page in a pager with matching tabs. An Idle event from the view
 * model opens a no-genres dialog, and a PlaylistFiltersException reaching showError offers a
 * retry. The close and reset buttons log an event before acting. Reset goes through a confirmation
 * dialog whose buttons run ResetConfirmListener and ResetCancelListener.
 */
package app.filters

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.delay
import app.databinding.TabsBinding
import app.dialog.showGeneralDialog
import app.playlist.BasePlaylistHostFragment
import app.playlist.Idle
import app.playlist.finishFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.muzal.app.R
import com.renrerel.app.ui.playlists.PlaylistFiltersException
import kotlinx.coroutines.launch

class FiltersFragment : BasePlaylistHostFragment<TabsBinding>(R.layout.fragment_filters) {
    /** Closes the filters screen (the sign-in sheet's Facebook listener, index 1). */
    fun dismiss() = finishFragment()


    companion object {
        // Position of the include tab. FiltersPagerAdapter builds its included page at position 0,
        // so these two values must stay equal.
        const val defaultIndex = 0
    }

    lateinit var filtersViewPagerAdapter: FiltersPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so recreating only the view does not
        // reload the filters.
        viewModel.loadFilters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker().setScreen(requireActivity(), "FiltersScreen")

        viewModel.valueListeners.put(this) {
            // Events that arrive while the view is not active are ignored.
            if (isViewActive) {
                when (it) {
                    is Idle -> {
                        requireContext().showGeneralDialog(
                            title = getString(R.string.filters_error_no_genres),
                            actionLabel = getString(R.string.dialog_negative_text),
                        )
                    }
                }
            }
        }


        filtersViewPagerAdapter = FiltersPagerAdapter(this)

        // pager and tabs are attached after a short delay
        launch {
            delay(150)

            with(binding) {
                // The adapter must be set before attach(), because TabLayoutMediator refuses a
                // pager that has no adapter.
                viewPager.adapter = filtersViewPagerAdapter
                // With two pages, a limit of 2 keeps both pages built while either one is shown.
                viewPager.offscreenPageLimit = 2

                tabLayout.tabMode = TabLayout.MODE_FIXED

                TabLayoutMediator(tabLayout, viewPager, FilterTabConfigurator(this@FiltersFragment)).attach()
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            screenTracker().logEvent("FiltersScreen_ButtonClose")
            // Closes the parent fragment rather than this one.
            requireParentFragment().finishFragment()
        }

        binding.resetButton.setOnClickListener {
            screenTracker().logEvent("FiltersScreen_ButtonReset")

            requireContext().showGeneralDialog(
                title = getString(R.string.action_reset_confirmation),
                note = getString(R.string.action_reset),
                actionLabel = getString(R.string.dialog_negative_text),
                onPositiveBtnClicked = ResetConfirmListener(this),
                onNegativeBtnClicked = ResetCancelListener(this)
            )
        }
    }

    override fun showError(e: Throwable) {
        // Only PlaylistFiltersException gets a dialog, and any other error is dropped here. Its
        // positive button calls loadFilters again.
        if (e is PlaylistFiltersException) {
            requireContext().showGeneralDialog(
                title = e.message,
                note = getString(R.string.dialog_retry),
                actionLabel = getString(R.string.dialog_negative_text),
                onPositiveBtnClicked = { viewModel.loadFilters() }
            )
        }
    }

    override fun clearViewCache() {

    }
}
