package app.discover

/**
 * Callback for when the filters sheet collapses; DiscoverFiltersFragment holds one as
 * closeListener.
 */
interface FiltersCloseListener {
    fun onSheetCollapsed()
}
