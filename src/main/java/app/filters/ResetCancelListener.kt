/*
 * Dialog cancel callback that only logs the cancel event for the reset dialog.
 */
package app.filters

class ResetCancelListener(private val fragment: FiltersFragment) : () -> Unit {

    override fun invoke() {
        fragment.screenTracker().logEvent("ResetFiltersDialog_Cancel")
    }
}
