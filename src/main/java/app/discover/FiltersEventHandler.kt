/*
 * A function object, registered as a view model value listener, that scrolls a filter page to the
 * group holding the selected filter whenever the view model reports Loading.
 */
package app.discover

import app.playlist.BaseAbstractEvent
import app.playlist.Loading
import app.binding.BindingFragment
import app.filters.FilterItem

class FiltersEventHandler(
        private val host: BindingFragment<*, *>,
        private val page: FiltersPageFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // p1 must be a BaseAbstractEvent; any other value, null included, makes the cast throw,
        // even when the view is gone.
        if (host.isReady() && (p1 as BaseAbstractEvent) == Loading) {
            val filter = page.selectedFilter
            if (filter != null) {
                // The page type picks which list to search. Example: groups [[a, b], [c]] with
                // selected tag c give position 1.
                val position = if (page.isIncluded())
                    page.viewModel.includedFilters.indexOfFirst { it.items.map(FilterItem::tagId).contains(filter.tagId) }
                else
                    page.viewModel.excludedFilters.indexOfFirst { it.items.map(FilterItem::tagId).contains(filter.tagId) }
                // -1 means no group holds the tag, so the list keeps its scroll.
                if (position != -1) {
                    page.binding.recyclerView.scrollToPosition(position)
                }
            }
        }
    }
}

/** Ready while the host fragment has its view. */
private fun BindingFragment<*, *>.isReady(): Boolean = view != null
