/*
 * Dialog confirm callback that logs the reset event and then asks the fragment's view model to
 * reset the filters.
 */
package app.filters

class ResetConfirmListener(private val fragment: FiltersFragment) : () -> Unit {

    override fun invoke() {
        fragment.screenTracker().logEvent("ResetFiltersDialog_Reset")
        fragment.viewModel.resetFilters()
    }

}
