/*
 * Handles the reset-filters dialog's confirm by logging it, then resetting filters in the shared
 * view model.
 */
package app.discover

class ResetFiltersConfirmAction(private val host: DiscoverFiltersFragment) : () -> Unit {
    override fun invoke() {
        host.screenTracker().logEvent("ResetFiltersDialog_Reset")
        host.viewModel.resetFilters()
    }
}
