/*
 * Binds the sync screen: two MaterialButtons whose visibility follows whether a platform is
 * checked, a progress layout showing loading, and a RecyclerView of SyncPlatformViewModel rows
 * using item_sync_platform. A SyncPlaylistFragment (field 0) and a SyncViewModel2 (field 1) are
 * registered as observables. Each setter or notification ORs a specific bit into dirtyFlags, and
 * executeBindings uses masks so that only views depending on changed bits are touched. Row clicks
 * go to one reused SyncPlatformClickListener, which toggles a connected platform or starts its
 * connect flow, with a dialog when the Spotify package check fails.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import androidx.appcompat.content.res.AppCompatResources
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.dialog.showGeneralDialog
import app.sync.SyncPlatformViewModel
import app.sync.SyncPlaylistCancelLogger
import app.sync.SyncPlaylistConfirmLogger
import app.sync.SyncViewModel2
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.ui.auth.sync.SpotifyConnectActivity
import com.renrerel.app.ui.auth.sync.YouTubeConnectActivity
import com.renrerel.app.ui.sync.SyncPlaylistFragment
import com.renrerel.app.callback.LayoutCallback
import net.zenvevik.progresslayouts.ProgressLinearLayout
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import app.util2.ByteBufferEncoder

// The layout's views are mapped once and shared between the superclass and this binding.
class SyncPlatformBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  keyMaker: Array<Any?>
) : SyncPlaylistBinding(
  component,
  view,
  2,
  keyMaker[3] as MaterialButton,
  keyMaker[2] as MaterialButton,
  keyMaker[1] as RecyclerView
),
    LayoutCallback.Listener {
  /**
   * Bits: 0x1 is the fragment, 0x2 the whole view model, 0x4 view-model field 3, 0x8 field 42,
   * 0x10 field 40 and 0x20 a full invalidation.
   */
  var dirtyFlags: Long

  val callback: BindingRecyclerAdapter

  val progressLayout: ProgressLinearLayout

  var playlistListener: SyncPlatformClickListener? = null

  /**
   * Index 3 becomes the primary button, 2 the secondary button and 1 the recycler view; index 0 is
   * kept here as the progress layout.
   */
  constructor(
    component: DataBindingComponent?,
    view: View
  ) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

  init {
    this.dirtyFlags = -1
    this.primaryButton.setTag(null)
    this.secondaryButton.setTag(null)
    this.progressLayout = keyMaker[0] as ProgressLinearLayout
    this.progressLayout.setTag(null)
    this.recyclerView.setTag(null)
    view.setTag(R.id.dataBinding, this)
    this.callback = LayoutCallback(this, 1)
    // The -1 start is overwritten with 0x20, which every mask below includes, so the first pass
    // binds all views.
    invalidateAll()
  }

  private fun onChangeViewModel(
    viewModel: SyncViewModel2?,
    fieldId: Int
  ): Boolean {
    // Maps view-model field ids to bits: 0 to 0x2, 3 to 0x4, 42 to 0x8 and 40 to 0x10. Any other
    // id returns false and requests nothing.
    if (fieldId != 0) {
      if (fieldId == 3) {
        synchronized(this) {
          this.dirtyFlags = this.dirtyFlags or 0x4L
        }

        return true
      }

      if (fieldId != 42) {
        if (fieldId != 40) {
          return false
        }
        synchronized(this) {
          this.dirtyFlags = this.dirtyFlags or 0x10L
        }

        return true
      }
      synchronized(this) {
        this.dirtyFlags = this.dirtyFlags or 0x8L
      }

      return true
    }
    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x2L
    }

    return true
  }

  public override fun executeBindings() {
    var localFieldId: Long
    var isLoading: Boolean = false
    var isSelected: Boolean = false
    var isSelected2: Boolean = false
    var hasItems: Boolean = false
    var call: SyncPlatformClickListener? = null
    var items2: List<SyncPlatformViewModel>? = null
    synchronized(this) {
      localFieldId = dirtyFlags
      dirtyFlags = 0
    }

    val currentFragment = mFragment
    val currentViewModel = mViewModel

    // Mask 0x2b is the fragment, view model, field 42 and invalidation bits. The listener is built
    // only when a fragment exists; otherwise setItems gets null.
    if (localFieldId and 0x2bL != 0L && currentFragment != null) {
      var callback2 = this.playlistListener
      if (callback2 == null) {
        callback2 = SyncPlatformClickListener()
        this.playlistListener = callback2
      }

      callback2.fragment = currentFragment
      call = callback2
    }

    if (localFieldId and 0x3fL != 0L) {
      // Mask 0x26 (view model, field 3 and invalidation) refreshes loading; a null view model
      // leaves it false.
      if (localFieldId and 0x26L != 0L && currentViewModel != null) {
        isLoading = currentViewModel.isLoading()
      }

      // Mask 0x32 covers the view model, field 40 and invalidation bits. isSelected2 is the
      // negation, so with a null view model isSelected is false and only the primary button is
      // shown.
      if (localFieldId and 0x32L != 0L) {
        if (currentViewModel != null) {
          isSelected = currentViewModel.isPlatformChecked
        }
        isSelected2 = !isSelected
      }

      if (localFieldId and 0x2bL != 0L) {
        if (currentViewModel != null) {
          items2 = currentViewModel.getPlatforms()
        }
        // Mask 0x2a omits the fragment bit, so a fragment-only change (0x1) re-sets the items but
        // leaves recycler visibility alone. A null or empty list gives hasItems false; for
        // example, size 0 hides the list.
        if (localFieldId and 0x2aL != 0L) {
          hasItems = (items2?.size ?: 0) > 0
        }
      }
    }

    if (localFieldId and 0x32L != 0L) {
      // Exactly one of the two buttons is made visible: primary when the platform is not checked,
      // secondary when it is.
      ViewBindingAdapters.setVisible(
        this.primaryButton,
        isSelected2
      )
      ViewBindingAdapters.setVisible(
        this.secondaryButton,
        isSelected
      )
    }

    if (localFieldId and 0x26L != 0L) {
      this.progressLayout.setLoading(isLoading)
    }

    if (localFieldId and 0x2aL != 0L) {
      ViewBindingAdapters.setVisible(
        this.recyclerView,
        hasItems
      )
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

    // Uses the same mask as the listener, so field-42 changes re-send the platform list, while
    // field-3 or field-40 changes alone never do.
    if (localFieldId and 0x2bL != 0L) {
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
      if (this.dirtyFlags != 0L) {
        return true
      }
      return false
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Assigns 0x20 instead of ORing, which drops any other pending bits; 0x20 is in every mask,
      // so nothing is skipped.
      this.dirtyFlags = 32L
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
        return this.onChangeFragment(target as SyncPlaylistFragment?, fieldId)
      }
      1 -> {
        return this.onChangeViewModel(target as SyncViewModel2?, fieldId)
      }
    }

    return false
  }

  private fun onChangeFragment(
    fragment: SyncPlaylistFragment?,
    fieldId: Int
  ): Boolean {
    // Only field id 0 from the fragment sets 0x1; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags = this.dirtyFlags or 0x1L
      }

      return true
    }

    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Variable 31 goes through setFragment. Variable 72 stores the SyncViewModel2 and registers it
    // as field 1 with bit 0x2. Any other id returns false.
    if (31 != variableId) {
      if (72 == variableId) {
        val viewModel = variable as SyncViewModel2?
        this.updateRegistration(1, viewModel)
        this.mViewModel = viewModel

        synchronized(this) {
          this.dirtyFlags = this.dirtyFlags or 0x2L
        }

        notifyPropertyChanged(72)
        this.requestRebind()
        return true
      }

      return false
    }

    this.setFragment(variable as SyncPlaylistFragment?)

    return true
  }

  override fun getLayoutId(viewType: Int, data: Any?): Int {
    return R.layout.item_sync_platform
  }

  fun setFragment(
    fragment: SyncPlaylistFragment?
  ) {
    this.updateRegistration(0, fragment)

    this.mFragment = fragment
    synchronized(this) {
      this.dirtyFlags = this.dirtyFlags or 0x1L
    }
    notifyPropertyChanged(31)
    this.requestRebind()
  }

  class SyncPlatformClickListener : ItemClickListener {
    var fragment: SyncPlaylistFragment? = null

    override fun onClick(
      itemView: android.view.View,
      item: kotlin.Any?,
      position: kotlin.Int
    ) {
      // Throws when no fragment was attached. Rows that are not SyncPlatformViewModel are ignored,
      // as are type ordinals other than 0 and 1.
      val syncFragment = this.fragment!!
      if (item is SyncPlatformViewModel) {
        val platform = item
        when (platform.type.ordinal) {
          0 -> {
            // A connected platform is toggled. isChecked is read after togglePlatform returns, and
            // that value picks the selected or unselected event.
            if (platform.isSynced()) {
              syncFragment.viewModel.togglePlatform(platform)
              if (platform.isChecked()) {
                syncFragment.analytics.logEvent("SyncCreatedPlaylist_YouTubeSelected")
              } else {
                syncFragment.analytics.logEvent("SyncCreatedPlaylist_YouTubeUnselected")
              }
              return
            }
            // An unconnected platform at ordinal 0 logs the connect event and launches
            // YouTubeConnectActivity through the fragment's youTubeConnectLauncher.
            syncFragment.analytics.logEvent("SyncCreatedPlaylist_YouTubeConnect")
            syncFragment.youTubeConnectLauncher.launch(
              Intent(syncFragment.requireActivity(), YouTubeConnectActivity::class.java)
            )
          }
          1 -> {
            if (platform.isSynced()) {
              syncFragment.viewModel.togglePlatform(platform)
              if (platform.isChecked()) {
                syncFragment.analytics.logEvent("SyncCreatedPlaylist_SpotifySelected")
              } else {
                syncFragment.analytics.logEvent("SyncCreatedPlaylist_SpotifyUnselected")
              }
              return
            }
            syncFragment.analytics.logEvent("SyncCreatedPlaylist_SpotifyConnect")

            val spotifyAppPackage = "com.spotify.music"

            /**checks if spotify exists and shows connect screens if it does. */
            val packageManager: PackageManager = syncFragment.requireContext().packageManager
            val spotifyIsInstalled = ByteBufferEncoder.isPackageInstalled(packageManager, spotifyAppPackage)

            // When the package check is true, the Spotify connect activity is launched. Otherwise
            // a general dialog is shown with the install strings and icon, with
            // SyncPlaylistCancelLogger and SyncPlaylistConfirmLogger passed as its last two
            // listeners.
            if (spotifyIsInstalled) {
              syncFragment.spotifyConnectLauncher.launch(
                Intent(syncFragment.requireActivity(), SpotifyConnectActivity::class.java)
              )
            } else {
              syncFragment.analytics.logEvent("InstallSpotifyDialog_Show")

              val context = syncFragment.requireContext()
              val icon = AppCompatResources.getDrawable(
                syncFragment.requireContext(),
                R.drawable.illustration_spotify
              )
              val title = syncFragment.getString(R.string.dialog_install_spotify_title)
              val message = syncFragment.getString(R.string.dialog_install_spotify_message)
              val primary = syncFragment.getString(R.string.dialog_install_spotify_positive)
              val secondary = syncFragment.getString(R.string.dialog_install_spotify_negative)

              val negativeListenerMain = SyncPlaylistCancelLogger(syncFragment)
              val listenerMain = SyncPlaylistConfirmLogger(syncFragment)
              context.showGeneralDialog(
                icon,
                title,
                message,
                primary,
                secondary,
                null,
                null,
                false,
                negativeListenerMain,
                listenerMain
              )
            }

          }
        }
      }
    }
  }
}

// The sync screen's view-model members under the names this binding reads.
private fun SyncViewModel2.isLoading() = isLoading
private val SyncViewModel2.isPlatformChecked get() = platformChecked
private fun SyncViewModel2.getPlatforms() = platforms
/**
 * The ordinal of platformType selects the branch in SyncPlatformClickListener.onClick.
 */
private val SyncPlatformViewModel.type get() = platformType
private fun SyncPlatformViewModel.isSynced() = synced
private fun SyncPlatformViewModel.isChecked() = checked
