package app.discover

/**
 * Callback for when the filters sheet collapses; DiscoverFiltersFragment holds one as
 * closeListener.
 */
interface FiltersCloseListener {
    fun onSheetCollapsed()
    /** Done on the filter sheet closes it as a collapse does. */
    fun onFiltersDone() = onSheetCollapsed()
}
