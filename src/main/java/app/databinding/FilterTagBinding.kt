/*
 * Binds a filter group's title and its tags. The title goes into a TextView, and the items become
 * children of a FlexboxLayout, each inflated with item_filter_tag through an adapter created once.
 * The group (container) and a FiltersPageFragment are both registered as observable fields. So
 * setVariable, setFragment and their change notifications all feed dirtyFlags bits, which
 * executeBindings consumes. A reused FilterTagClickListener holds the fragment; it toggles a tag's
 * selection through the fragment's view model and logs which kind of toggle happened.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.filters.FilterGroup
import app.filters.FilterItem
import app.filters.FiltersPageFragment
import com.google.android.flexbox.FlexboxLayout
import com.muzal.app.R
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener

class FilterTagBinding(
  component: DataBindingComponent?,
  view: View
) : BaseFragmentHostBinding(
  component,
  view,
  2
),
    LayoutCallback.Listener {
  /**
   * Bit 0x1 is the group stored in container (variable 36, registered as field 0). Bit 0x2 is the
   * fragment (variable 12, field 1), and 0x4 is a full invalidation.
   */
  var dirtyFlags: Long

  /**
   * Adapter built once with this binding as its LayoutCallback.Listener, and passed to setChildren
   * on each pass.
   */
  val callback: BindingRecyclerAdapter

  val tagsLayout: FlexboxLayout

  val titleView: TextView

  var filterListener: FilterTagClickListener? = null

  init {
    // Three views are mapped: index 0 is the root LinearLayout, 1 the title and 2 the tag
    // container.
    var keyMaker = ViewDataBinding.mapBindings(component, view, 3, null, null)
    this.dirtyFlags = -1
    (keyMaker[0] as LinearLayout).setTag(null)
    this.titleView = keyMaker[1] as TextView
    this.titleView.setTag(null)
    this.tagsLayout = keyMaker[2] as FlexboxLayout
    this.tagsLayout.setTag(null)
    view.setTag(R.id.dataBinding, this)
    this.callback = LayoutCallback(this, 1)
    invalidateAll()
  }

  public override fun executeBindings() {
    var localFieldId: Long
    var title: String? = null
    var call: FilterTagClickListener? = null
    var items2: List<Any?>? = null
    synchronized(this) {
      localFieldId = dirtyFlags
      dirtyFlags = 0
    }

    val container = this.container as FilterGroup?
    val currentFragment = this.mFragment as FiltersPageFragment?

    if (localFieldId and 7L != 0L) {
      // Mask 5 is the group bit plus the full-invalidation bit. The title depends only on the
      // group, so a fragment-only change (flags 0x2, and 0x2 and 5 is 0) skips it, while mask 7
      // still re-sets the children.
      if (localFieldId and 5L != 0L && container != null) {
        title = container.title
      }
      items2 = container?.items

      // With no fragment, setChildren receives a null listener.
      if (currentFragment != null) {
        var callback2 = this.filterListener
        if (callback2 == null) {
          callback2 = FilterTagClickListener()
          this.filterListener = callback2
        }

        callback2.tag = currentFragment;
        call = callback2
      }
    }

    // A null group leaves the title null, and that null is still applied to the TextView.
    if (localFieldId and 5L != 0L) {
      TextViewBindingAdapter.setText(
        this.titleView,
        title
      )
    }

    if (localFieldId and 7L != 0L) {
      RecyclerBindingAdapters.setChildren(
        this.tagsLayout,
        items2,
        this.callback,
        call,
        null
      )
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
      return false
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Replaces pending bits with 0x4, which passes both mask 5 and mask 7, so the title and the
      // tags are both refreshed.
      this.dirtyFlags = 4L
    }

    requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    target: Any?,
    fieldId: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return this.onChangeContainer(
          target as FilterGroup?,
          fieldId
        )
      }
      1 -> {
        return this.onChangeFragment(
          target as FiltersPageFragment?,
          fieldId
        )
      }
    }

    return false
  }

  private fun onChangeFragment(
    fragment: FiltersPageFragment?,
    fieldId: Int
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags = this.dirtyFlags or 0x2L
      }

      return true
    }

    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (36 != variableId) {
      if (12 == variableId) {
        this.setFragment(variable as FiltersPageFragment?)
        return true
      }

      return false
    }

    val container = variable as FilterGroup?
    this.updateRegistration(0, container)
    this.container = container

    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x1L
    }

    notifyPropertyChanged(36)
    this.requestRebind()

    return true
  }

  override fun getLayoutId(viewType: Int, data: Any?): Int {
    return R.layout.item_filter_tag
  }

  private fun onChangeContainer(
    container: FilterGroup?,
    fieldId: Int
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags = this.dirtyFlags or 0x1L
      }

      return true
    }

    return false
  }

  fun setFragment(
    fragment: FiltersPageFragment?
  ) {
    // The fragment is field 1; onChangeFragment turns its field-0 notifications into bit 0x2.
    this.updateRegistration(1, fragment)

    this.mFragment = fragment
    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x2L
    }
    notifyPropertyChanged(12)
    this.requestRebind()
  }

  class FilterTagClickListener : ItemClickListener {
    var tag: FiltersPageFragment? = null

    override fun onClick(
      view: android.view.View,
      item: kotlin.Any?,
      position: kotlin.Int
    ) {
      // Throws if no fragment was attached, even for clicks on non-FilterItem values, since this
      // check comes first.
      val fragment = this.tag!!
      if (item is FilterItem) {
        val filterItem = item
        // While the view model reports busy, taps are dropped entirely, including the selectedItem
        // update.
        if (!fragment.viewModel.isBusy) {
          // selectedItem is set before the view model call, so it names the tapped tag whether the
          // tap selects or deselects it.
          fragment.selectedItem = filterItem

          // A selected tag is deselected and an unselected one is selected, both using
          // fragment.included, which also picks the including or excluding event name.
          if (filterItem.selected) {
            fragment.viewModel.deselectTag(filterItem, fragment.included)
            if (fragment.included)
              fragment.screenTracker.logEvent("EditFilters_DeselectIncludingTag")
            else fragment.screenTracker.logEvent("EditFilters_DeselectExcludingTag")
            return
          }
          fragment.viewModel.selectTag(filterItem, fragment.included)
          if (fragment.included)
            fragment.screenTracker.logEvent("EditFilters_SelectIncludingTag")
          else fragment.screenTracker.logEvent("EditFilters_SelectExcludingTag")
        }
      }
    }
  }
}
