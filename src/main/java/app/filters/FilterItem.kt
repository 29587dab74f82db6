/*
 * Wraps one tag as an observable filter row. It copies the tag's id, label, count and subtitle
 * once, and picks the include or exclude icon from the flag passed in.
 */
package app.filters

import android.content.Context
import androidx.core.content.ContextCompat
import app.binding.ObservableBase
import binding.ObservableDelegate
import com.muzal.app.R
import music.model.TagItem

class FilterItem(context: Context, tag: TagItem, included: Boolean) : ObservableBase() {

    val tagId = tag.id

    val label = tag.label

    val count = tag.count

    val subtitle = tag.subtitle

    val icon = if (included) {
        ContextCompat.getDrawable(context, R.drawable.ic_filter_include)
    } else {
        ContextCompat.getDrawable(context, R.drawable.ic_filter_exclude)
    }

    /**
     * Starts from the tag's own selected state. Later changes go through the delegate, and
     * isSelected always reads the current value.
     */
    var selected by ObservableDelegate(tag.selected)
    val isSelected get() = selected
}
