/*
 * Binds a RecyclerView to the items of a DashboardListState and renders every row with the
 * item_playlist layout, through an adapter this binding creates once. setVariable and
 * setDashboardFragment store the inputs, set a dirty bit and request a rebind. executeBindings
 * clears the bits under the lock and calls RecyclerBindingAdapters.setItems. A reused
 * PlaylistClickListener, pointed at the current fragment, logs an event and opens the tapped
 * playlist.
 */
package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.models.DashboardDirections
import app.dashboard.models.DashboardListState
import app.playlist.PlaylistItemViewModel
import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.playlists.NavigationAction
import navigation.NavHelper
import androidx.navigation.fragment.NavHostFragment
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.binding.RecyclerBindingAdapters

class DashboardPlaylistBinding(
  component: DataBindingComponent?,
  view: View
) : AbstractListBinding(
  component,
  view,
  1,
  ViewDataBinding.mapBindings(component, view, 1, null, null)[0] as RecyclerView
),
    LayoutCallback.Listener {
  /**
   * Bits: 0x1 is the dashboard fragment, 0x2 the view model and 0x4 a full invalidation. They are
   * guarded by synchronized(this) outside the constructor.
   */
  var dirtyFlags: Long

  val callback: BindingRecyclerAdapter

  var playlistListener: PlaylistClickListener? = null

  init {
    this.dirtyFlags = -1
    this.recyclerView.setTag(null)
    view.setTag(R.id.dataBinding, this)
    // Built once with this binding as its LayoutCallback.Listener, and handed to setItems on every
    // pass, even when no fragment is set.
    this.callback = LayoutCallback(this, 1)
    invalidateAll()
  }

  public override fun executeBindings() {
    var localFieldId: Long
    var call: PlaylistClickListener? = null
    var items2: List<Any?>? = null
    synchronized(this) {
      localFieldId = dirtyFlags
      dirtyFlags = 0
    }

    val fragment = `viewModel`
    val currentFragment = `dashboardFragment`

    // Mask 7 makes any bit rebind everything. Example: if only setDashboardFragment ran, flags are
    // 0x1, 0x1 and 7 is nonzero, so the items are re-read as well.
    if (localFieldId and 7L != 0L) {
      items2 =  fragment?.items

      // With no fragment, the listener passed to setItems stays null while the items and the
      // adapter are still set.
      if (currentFragment != null) {
        var callback2 = this.playlistListener
        if (callback2 == null) {
          callback2 = PlaylistClickListener()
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
    val callback3 = this.callback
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
      // Overwrites pending bits with 0x4; mask 7 still covers it, so a full pass follows.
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
        return this.onChangeDashboardFragment(
          target as DashboardFragment?,
          fieldId
        )
      }
    }

    return false
  }

  private fun onChangeDashboardFragment(
    dashboardFragment: DashboardFragment?,
    fieldId: Int
  ): Boolean {
    // Field id 0 from the registered fragment marks bit 0x1; any other field id is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags = this.dirtyFlags or 0x1L
      }

      return true
    }

    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (36 != variableId) {
      if (12 == variableId) {
        this.setDashboardFragment(variable as DashboardFragment?)
        return true
      }

      return false
    }

    // Variable 36 is kept as a DashboardListState and is not observed, so only another setVariable
    // call marks it dirty.
    this.viewModel = variable as DashboardListState?

    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x2L
    }

    notifyPropertyChanged(36)
    this.requestRebind()

    return true
  }

  override fun getLayoutId(viewType: Int, data: Any?): Int {
    // Every row gets the same layout; viewType and data are not consulted.
    return R.layout.item_playlist
  }

  fun setDashboardFragment(
    dashboardFragment: DashboardFragment?
  ) {
    // Field 0 observes the fragment, so its notifications reach onChangeDashboardFragment.
    this.updateRegistration(0, dashboardFragment)

    this.dashboardFragment = dashboardFragment
    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x1L
    }
    notifyPropertyChanged(12)
    this.requestRebind()
  }

  class PlaylistClickListener : ItemClickListener {
    var fragment: DashboardFragment? = null

    override fun onClick(
      itemView: View,
      view: Any?,
      position: Int
    ) {
      // Throws if no fragment was attached. The parameter named view carries the clicked item, and
      // only PlaylistItemViewModel items navigate: to the playlist host with DETAILS and the
      // dashboard destination id.
      val fragment = this.fragment!!
      if (view != null) {
        if (view is PlaylistItemViewModel) {
          val playlistItem = view
          fragment.screenTracker.logEvent("Dashboard_Playlist")
          NavHelper.navigate(
            NavHostFragment.findNavController(fragment),
            DashboardDirections.actionDashboardToPlaylistHost(
              playlistItem.playlist.id,
              NavigationAction.DETAILS,
              R.id.dashboardFragment
            )
          )
        }
      }
    }
  }
}
