package loading

/**
 * A list source that loads its next page when the list nears its end: [isDirty] says another
 * page can be loaded, [refreshIfDirty] loads it.
 */
interface Loadable {
    fun refreshIfDirty()
    fun isDirty(): Boolean
}

/**
 * Binds end-of-list paging: when the last rows come into view and [source] has another page,
 * the page is loaded.
 */
fun androidx.recyclerview.widget.RecyclerView.attach(source: Loadable) {
    addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
            if (lm.findLastVisibleItemPosition() + 4 >= lm.itemCount && source.isDirty()) source.refreshIfDirty()
        }
    })
}
