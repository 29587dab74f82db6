/*
 * Binds a RecyclerView to the items of a RecentPlaylistsWidget, with the adapter and click
 * listener taken from a DashboardFragment. setVariable and setFragment store the two inputs, OR a
 * bit into dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and passes items, adapter and listener to RecyclerBindingAdapters.setItems. The
 * fragment is also registered as observable field 0, so its change notifications set the same bit
 * through onFieldChange. Clicks go to one reused MostListenedClickListener, which logs an event
 * and navigates from the fragment.
 */
package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.models.AllRecentPlaylistsItem
import app.dashboard.models.DashboardDirections
import app.dashboard.models.DashboardPlaylistItem
import app.dashboard.models.RecentPlaylistsWidget
import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.NavigationAction
import navigation.NavHelper
import androidx.navigation.fragment.NavHostFragment
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.binding.RecyclerBindingAdapters

class DashboardMostListenedBinding(
  component: DataBindingComponent?,
  view: View
) : DashboardListBinding(
  component,
  view,
  1,
  ViewDataBinding.mapBindings(component, view, 1, null, null)[0] as RecyclerView
) {
  /**
   * Pending-change bits: 0x1 is the fragment, 0x2 the view model and 0x4 a full invalidation.
   * Outside the constructor they are read and written only inside synchronized(this).
   */
  var dirtyFlags: Long

  /**
   * Created on the first bind that has a fragment and then kept across rebinds; each rebind only
   * refreshes its fragment reference.
   */
  var playlistListener: MostListenedClickListener? = null

  init {
    // The -1 is replaced at once by invalidateAll, which sets exactly 0x4, so the first
    // executeBindings runs every step.
    this.dirtyFlags = -1
    this.recyclerView.setTag(null)
    view.setTag(R.id.dataBinding, this)
    invalidateAll()
  }

  public override fun executeBindings() {
    var localFieldId: Long
    var callback: BindingRecyclerAdapter? = null
    var call: MostListenedClickListener? = null
    var items2: List<Any?>? = null
    // Copies and clears the bits in one locked step, so a change made while this pass runs sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      localFieldId = dirtyFlags
      dirtyFlags = 0
    }

    val fragment = `viewModel`
    val currentFragment = this.fragment

    // Mask 7 covers all three bits, so any change re-reads items and rebuilds adapter and
    // listener. The adapter comes from the fragment's stateHolder, so with a null fragment both
    // the adapter and the listener passed to setItems stay null.
    if (localFieldId and 7L != 0L) {
      items2 =  fragment?.items

      if (currentFragment != null) {
        callback = currentFragment.stateHolder
        var callback2 = this.playlistListener

        if (callback2 == null) {
          callback2 = MostListenedClickListener();
          this.playlistListener = callback2
        }

        callback2.fragment = currentFragment;
        call = callback2
      }
    }

    val items = items2
    val itemBinding2 = null
    val viewType = 0
    val count = 0
    val asynchronous = true
    val itemBinding3 = this.recyclerView
    val callback3 = callback
    val call2 = call
    val keyField = null
    val keyMaker = null

    if (localFieldId and 7L != 0L) {
      RecyclerBindingAdapters.setItems(
        itemBinding3,
        items,
        callback3,
        call2,
        itemBinding2,
        keyField,
        viewType,
        keyMaker,
        count,
        asynchronous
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
      // Assigns rather than ORs, so pending bits are replaced by 0x4; that bit still passes mask
      // 7, so nothing is skipped.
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
        return this.onChangeFragment(
          target as DashboardFragment?,
          fieldId
        )
      }
    }

    return false
  }

  private fun onChangeFragment(
    fragment: DashboardFragment?,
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

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Variable 36 is stored as the RecentPlaylistsWidget view model under bit 0x2 and, unlike
    // variable 12 (the fragment), is not registered for change notifications. Other ids return
    // false.
    if (36 != variableId) {
      if (12 == variableId) {
        this.setFragment(variable as DashboardFragment?)
        return true
      }

      return false
    }
    this.viewModel = variable as RecentPlaylistsWidget?

    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x2L
    }

    notifyPropertyChanged(36)
    this.requestRebind()

    return true
  }

  fun setFragment(
    fragment: DashboardFragment?
  ) {
    this.updateRegistration(0, fragment)

    this.`fragment` = fragment
    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x1L
    }
    notifyPropertyChanged(12)
    this.requestRebind()
  }

  class MostListenedClickListener : ItemClickListener {
    var fragment: DashboardFragment? = null

    override fun onClick(
      view: View,
      item: Any?,
      position: Int
    ) {
      // Throws if no fragment was attached. executeBindings always sets it before handing the
      // listener out, and this check runs before the null test on item.
      val fragment = this.fragment!!

      if (item != null) {
        // A playlist row opens the playlist host for that playlist's id, with DETAILS and the
        // dashboard destination id. The view-all row opens the playlists list with false, and
        // other item types do nothing.
        if (item is DashboardPlaylistItem) {
          val playlistItem = item

          fragment.screenTracker.logEvent("Dashboard_MostListened")

          val playlist = playlistItem.playlist
          val id = playlist.id
          NavHelper.navigate(
            NavHostFragment.findNavController(fragment),
            DashboardDirections.actionDashboardToPlaylistHost(
              id, NavigationAction.DETAILS, R.id.dashboardFragment
            )
          )

          return
        }
        if (item is AllRecentPlaylistsItem) {
          fragment.screenTracker.logEvent("Dashboard_MostListenedViewAll")

          NavHelper.navigate(
            NavHostFragment.findNavController(fragment),
            DashboardDirections.actionDashboardToPlaylists(false)
          )
        }
      }
    }
  }
}
