/*
 * Binds a FilterGroup's title and tag items into a title TextView and a FlexboxLayout, and turns
 * tag clicks into selection changes on a FiltersPageFragment. setVariable and onFieldChange record
 * which input changed as bits in mDirtyFlags (0x1 group, 0x2 page, 0x4 full refresh) and request a
 * rebind. executeBindings takes and clears those bits under the lock, then pushes the title and
 * item list to the views. One TagClickHandler is created lazily on the first bind that has a page,
 * then reused; its stateHolder is replaced on every such bind and it is handed to setChildren with
 * the items.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.google.android.flexbox.FlexboxLayout
import com.muzal.app.R
import app.discover.FiltersPageFragment
import app.filters.FilterGroup
import app.filters.FilterItem
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener

class FilterTagBinding2 private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseSheetBinding(component, root, 2), LayoutCallback.Listener {
    var listener: TagClickHandler? = null
    /**
     * Starts at -1, with every bit set, until the init block's invalidateAll replaces it with 0x4.
     */
    var mDirtyFlags: Long = -1L
    val titleView: TextView
    val tagsLayout: FlexboxLayout
    val tagListener: BindingRecyclerAdapter

    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 3, null, null))

    init {
        (bindings[0] as LinearLayout).tag = null
        titleView = bindings[1] as TextView
        titleView.tag = null
        tagsLayout = bindings[2] as FlexboxLayout
        tagsLayout.tag = null
        // Registers this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this)
        // Every tag item gets the same layout, because getLayoutId ignores its arguments.
        tagListener = LayoutCallback(this, 1)
        // Sets only the full-refresh bit 0x4, so the first executeBindings writes both the title
        // and the tag children.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 36 carries the FilterGroup and id 12 the page fragment; any other id changes nothing
        // and returns false.
        if (36 == variableId) {
            val newViewModel = variable as FilterGroup?
            updateRegistration(LOCAL_FIELD_VIEWMODEL, newViewModel)
            mViewModel = newViewModel
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(36)
            requestRebind()
        } else if (12 == variableId) {
            val newStateHolder = variable as FiltersPageFragment?
            updateRegistration(LOCAL_FIELD_STATEHOLDER, newStateHolder)
            mStateHolder = newStateHolder
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(12)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCAL_FIELD_VIEWMODEL -> return onChangeViewModel(obj as FilterGroup?, fieldId)
            LOCAL_FIELD_STATEHOLDER -> return onChangeStateHolder(obj as FiltersPageFragment?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(obj: FilterGroup?, fieldId: Int): Boolean {
        // Only field id 0, a whole-object change, marks the group dirty; other field ids return
        // false and schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeStateHolder(obj: FiltersPageFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // The flags are read and cleared in one locked step, so a change that arrives during
        // binding sets fresh bits for the next pass and is not lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        val stateHolder = mStateHolder
        // 0x7 covers all three bits. For example, if only the page changed (0x2), the 0x5 title
        // mask misses, so the title is left alone, but the items and handler are recomputed and
        // setChildren runs.
        val changedFlags = dirtyFlags and 0x7L
        var filterGroupViewModelTitle: String? = null
        var items: List<*>? = null
        var clickHandler: TagClickHandler? = null
        if (changedFlags != 0L) {
            // If the group is null, the title stays null and the TextView is cleared.
            if ((dirtyFlags and 0x5L) != 0L && viewModel != null) {
                filterGroupViewModelTitle = viewModel.title
            }
            items = viewModel?.items
            // Without a page, clickHandler stays null and setChildren receives no click handler.
            if (stateHolder != null) {
                clickHandler = listener
                if (clickHandler == null) {
                    clickHandler = TagClickHandler()
                    listener = clickHandler
                }
                clickHandler.stateHolder = stateHolder
            }
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            TextViewBindingAdapter.setText(titleView, filterGroupViewModelTitle)
        }
        if (changedFlags != 0L) {
            RecyclerBindingAdapters.setChildren(tagsLayout, items, tagListener, clickHandler, null)
        }
    }

    /**
     * The source id and item are ignored, so every tag child inflates item_filter_tag.
     */
    override fun getLayoutId(sourceId: Int, item: Any?): Int {
        return R.layout.item_filter_tag
    }

    class TagClickHandler : ItemClickListener {
        var stateHolder: FiltersPageFragment? = null

        override fun onClick(view: View, item: Any?, position: Int) {
            // A page must have been bound before any click, because a null stateHolder throws
            // here.
            val stateHolder = stateHolder!!
            // Clicks on anything that is not a FilterItem, or made while the page's view model is
            // locked, are ignored.
            if (item is FilterItem && !stateHolder.viewModel.isLocked) {
                stateHolder.selectedFilter = item
                // The item's current selected state decides whether to deselect or select, and
                // isIncluded picks include or exclude mode both for the call and for the logged
                // event name.
                if (item.selected) {
                    stateHolder.viewModel.deselectTag(item, stateHolder.isIncluded)
                    if (stateHolder.isIncluded) {
                        stateHolder.screenTracker.logEvent("EditFilters_DeselectIncludingTag")
                    } else {
                        stateHolder.screenTracker.logEvent("EditFilters_DeselectExcludingTag")
                    }
                } else {
                    stateHolder.viewModel.selectTag(item, stateHolder.isIncluded)
                    if (stateHolder.isIncluded) {
                        stateHolder.screenTracker.logEvent("EditFilters_SelectIncludingTag")
                    } else {
                        stateHolder.screenTracker.logEvent("EditFilters_SelectExcludingTag")
                    }
                }
            }
        }
    }

    companion object {
        private const val LOCAL_FIELD_VIEWMODEL = 0
        private const val LOCAL_FIELD_STATEHOLDER = 1
    }
}

/** The binding reads the page side as a property. */
private val FiltersPageFragment.isIncluded: Boolean get() = isIncluded()
