package app.filters

import android.content.Context
import app.binding.ObservableBase
import music.model.Badge

class FilterGroup(context: Context, category: Badge, included: Boolean) : ObservableBase() {

    val title = category.title

    /**
     * Each tag becomes an item carrying this group's included flag.
     */
    val items = category.tags.map {
        FilterItem(context, it, included)
    }

    /** The tags, as the genre editor names them. */
    val filters get() = items
}
