package app.filters

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import app.binding.ObservableBase
import app.delegates.ObservableDelegate
import com.muzal.app.R
import music.model.TagItem

class FilterItem(context: Context, tag: TagItem, included: Boolean) : ObservableBase() {

    val tagId = tag.id

    val label = tag.label

    val count = tag.count

    val subtitle = tag.subtitle

    /**
     * The icon is chosen once, from the included flag, and does not follow later changes.
     */
    val icon = if (included) {
        AppCompatResources.getDrawable(context, R.drawable.ic_filter_include)
    } else {
        AppCompatResources.getDrawable(context, R.drawable.ic_filter_exclude)
    }

    var selected by ObservableDelegate(tag.selected)
}
