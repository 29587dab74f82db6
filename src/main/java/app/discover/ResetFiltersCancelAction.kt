/*
 * Handles the reset-filters dialog's cancel by logging it only; the filters are untouched.
 */
package app.discover

class ResetFiltersCancelAction(private val host: DiscoverFiltersFragment) : () -> Unit {
    override fun invoke() {
        host.screenTracker().logEvent("ResetFiltersDialog_Cancel")
    }
}
