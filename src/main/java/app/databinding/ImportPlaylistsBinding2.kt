/*
 * Binds an import-playlists screen to an ImportPlaylistsFragment and an ImportViewModel, copying
 * view-model values into text, visibility, progress and list views. Setting either variable, or a
 * change to one of their observed properties, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under a lock, recomputes only the values whose
 * bits are set, and applies them to the views. The RecyclerView receives the displayed playlists,
 * item layouts from getLayoutId, and a PlaylistClickHandler that syncs or unsyncs a tapped
 * playlist through the fragment's view model. The included search layout is invalidated, checked
 * and executed together with this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.binding.ViewBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import app.sync.ImportViewModel
import app.sync.PlaylistSyncItem
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import music.model.SyncState
import net.zenvevik.progresslayouts.ProgressFrameLayout

/**
 * Receives the view array built by mapBindings, so every index here must match that array. Indices
 * 7, 8 and 13 to 16 go to superclass fields. The 3 passed up is the number of local observable
 * slots, which matches registration ids 0 to 2 handled in onFieldChange.
 */
class ImportPlaylistsBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ImportPlaylistsBinding(
    component, view, 3,
    bindings[14] as MaterialButton?, bindings[13] as MaterialButton?, bindings[15] as LayoutSearchBinding?,
    bindings[7] as RecyclerView?, bindings[16] as Toolbar?, bindings[8] as TextView?
), LayoutCallback.Listener {

    // The bound views are collected once and handed to the superclass constructor.
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 17, sIncludes, sViewsWithIds))

    /**
     * Views that have no typed field in the superclass are taken from the same bindings array in
     * init.
     */
    val rootLayout: FrameLayout
    val titleText: TextView
    val contentLayout: LinearLayout
    val allPlatformText: TextView
    val searchHintText: TextView
    val clearSearchText: TextView
    val progressLayout: ProgressFrameLayout
    val appBarLayout: AppBarLayout
    val selectAllContainer: FrameLayout
    val emptyContainer: FrameLayout
    val countText: TextView
    /**
     * Created in init as a LayoutCallback whose listener is this binding. It is handed to
     * RecyclerBindingAdapters.setItems together with the playlist list.
     */
    val itemClickListener: BindingRecyclerAdapter
    /**
     * Created on the first bind that has a fragment and reused afterwards; each later bind only
     * replaces its fragment reference.
     */
    var playlistClickHandler: PlaylistClickHandler? = null
    /**
     * Starts with every bit set until invalidateAll in init narrows it to 0x2000. It is read and
     * written only inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    /**
     * Clearing each view's tag removes the layout's binding tags, and tagging the root with
     * R.id.dataBinding links the view back to this binding. invalidateAll must run last so that
     * the first executeBindings covers every view.
     */
    init {
        closeButton.setTag(null)
        importButton.setTag(null)
        setContainedBinding(appBar)
        rootLayout = bindings[0] as FrameLayout
        rootLayout.setTag(null)
        titleText = bindings[1] as TextView
        titleText.setTag(null)
        contentLayout = bindings[10] as LinearLayout
        contentLayout.setTag(null)
        allPlatformText = bindings[11] as TextView
        allPlatformText.setTag(null)
        searchHintText = bindings[12] as TextView
        searchHintText.setTag(null)
        clearSearchText = bindings[2] as TextView
        clearSearchText.setTag(null)
        progressLayout = bindings[3] as ProgressFrameLayout
        progressLayout.setTag(null)
        appBarLayout = bindings[4] as AppBarLayout
        appBarLayout.setTag(null)
        selectAllContainer = bindings[5] as FrameLayout
        selectAllContainer.setTag(null)
        emptyContainer = bindings[6] as FrameLayout
        emptyContainer.setTag(null)
        countText = bindings[9] as TextView
        countText.setTag(null)
        playlistList.setTag(null)
        messageText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        itemClickListener = LayoutCallback(this, 1)
        invalidateAll()
    }

    /**
     * Turns a tap on a playlist row into a sync or unsync request on the fragment's view model;
     * taps on items that are not PlaylistSyncItem do nothing.
     */
    class PlaylistClickHandler : ItemClickListener {
        var fragment: ImportPlaylistsFragment? = null

        override fun onClick(view: View, item: Any?, position: Int) {
            // Throws if the handler is used before executeBindings has given it a fragment.
            val frag = fragment!!

            if (item is PlaylistSyncItem) {
                // A synced playlist is unsynced and any other state is synced; in both cases the
                // analytics event is logged before the work is launched.
                if (item.syncStatus === SyncState.SYNCED) {
                    frag.screenTracker.logEvent("YouTubeImportPlaylists_Unsync")
                    val vm = frag.viewModel
                    vm.launchWithFlag { vm.unsync(item) }
                } else {
                    frag.screenTracker.logEvent("YouTubeImportPlaylists_Sync")
                    val vm = frag.viewModel
                    vm.launchWithFlag { vm.sync(item) }
                }

            }
        }
    }

    /**
     * Takes the dirty bits under the lock and resets them to zero, so changes that arrive while
     * this runs mark the next pass. Values are recomputed only for set bits, and views are updated
     * only for set bits, so an untouched view keeps its last value.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val fragment: ImportPlaylistsFragment? = this.mFragment
        val viewModel: ImportViewModel? = this.mViewModel
        var clickHandler: PlaylistClickHandler? = null
        var isLoading: Boolean = false
        var importDisabled: Boolean = false
        var titleString: String? = null
        var hasChannelName: Boolean = false
        var isEmptyPlaylists: Boolean = false
        var hasDisplayedPlaylists: Boolean = false
        var hasPlaylists: Boolean = false
        var notInitialized: Boolean = false
        var initialized: Boolean = false
        var channelName: String? = null
        var viewModelSyncInfo: String? = null
        var viewModelPlaylists: List<PlaylistSyncItem>? = null
        var syncButtonText: String? = null
        var allPlatformString: String? = null
        var importEnabled: Boolean = false
        var searchActive: Boolean = false
        // 8709 is 0x2000 | 0x200 | 0x4 | 0x1: a full rebind, view-model property 15, a new view
        // model, or a new fragment. With no fragment, clickHandler stays null.
        if ((dirtyFlags and 8709L) != 0L && fragment != null) {
            if (playlistClickHandler == null) playlistClickHandler = PlaylistClickHandler()
            clickHandler = playlistClickHandler
            playlistClickHandler!!.fragment = fragment
        }
        // Each bit of the dirty flags marks a changed variable or observed property;
        // the high bits record which branch of a conditional expression is needed.
        if ((dirtyFlags and 16381L) != 0L) {
            // 8228 is 0x2000 | 0x20 | 0x4, which covers property 37. With no view model, the
            // loading state is false.
            isLoading = (dirtyFlags and 8228L) != 0L && viewModel != null && viewModel.isLoading
            if ((dirtyFlags and 12356L) != 0L) {
                val playlists: List<PlaylistSyncItem>? = viewModel?.playlists
                // A null list counts as size 0. The bit chosen here, 0x200000 when true or
                // 0x100000 when false, drives the importAllPlaylists re-check further down.
                hasPlaylists = (playlists?.size ?: 0) != 0
                dirtyFlags = dirtyFlags or (if (hasPlaylists) 2097152L else 1048576L)
            }
            if ((dirtyFlags and 8260L) != 0L) {
                // A null view model gives importEnabled false and importDisabled true.
                importEnabled = viewModel?.importAllPlaylists ?: false
                importDisabled = !importEnabled
            }
            if ((dirtyFlags and 8837L) != 0L) {
                viewModelPlaylists = viewModel?.displayedPlaylists
                if ((dirtyFlags and 8836L) != 0L) {
                    // Three displayed items give false and set 0x4000. A null or empty list gives
                    // true and sets 0x8000, which later forces a read of searchActive.
                    val size = viewModelPlaylists?.size ?: 0
                    isEmptyPlaylists = size == 0
                    dirtyFlags = dirtyFlags or (if (isEmptyPlaylists) 32768L else 16384L)
                    // Only the displayed list matters here, not the full playlists list checked
                    // above.
                    hasDisplayedPlaylists = (dirtyFlags and 8708L) != 0L && size > 0
                }
            }
            if ((dirtyFlags and 8204L) != 0L) {
                val viewModelPlatformName: String? = viewModel?.platformName
                // Both strings format the same platform name, which may be null. A change to
                // property 41 (0x8) reaches this branch.
                allPlatformString = allPlatformText.resources.getString(R.string.import_playlists_all_platform, viewModelPlatformName)
                titleString = titleText.resources.getString(R.string.import_playlists_title, viewModelPlatformName)
            }
            syncButtonText = if ((dirtyFlags and 10244L) != 0L && viewModel != null) viewModel.syncAction else null
            if ((dirtyFlags and 8212L) != 0L) {
                channelName = viewModel?.channelName
                // Null and empty channel names both give false, which hides the channel text view.
                hasChannelName = !(channelName?.isEmpty() ?: true)
            }
            if ((dirtyFlags and 8324L) != 0L && viewModel != null) {
                searchActive = viewModel.searchActive
            }
            viewModelSyncInfo = if ((dirtyFlags and 9220L) != 0L && viewModel != null) viewModel.syncInfo else null
            if ((dirtyFlags and 8516L) != 0L) {
                // Changes to property 33 (0x100) or 32 (0x40) re-read importEnabled. The bits set
                // here, 0x20000 | 0x80000 when true or 0x10000 | 0x40000 when false, steer the
                // later branches.
                initialized = viewModel?.importEnabled ?: false
                dirtyFlags = if (initialized) {
                    dirtyFlags or 131072L or 524288L
                } else {
                    dirtyFlags or 65536L or 262144L
                }
                if ((dirtyFlags and 8452L) != 0L) {
                    notInitialized = !initialized
                }
            }
        }
        // 2752512 is 0x200000 | 0x80000 | 0x20000. It is reached when playlists exist or
        // importEnabled is true, so importAllPlaylists is read again even when its own bit 0x40 is
        // clear.
        if ((dirtyFlags and 2752512L) != 0L) {
            if (viewModel != null) {
                importEnabled = viewModel.importAllPlaylists
            }
            if ((dirtyFlags and 2621440L) != 0L) {
                importDisabled = !importEnabled
            }
        }
        var showImportAll = false
        // 0x8000 is set only for an empty displayed list, so searchActive is read for the message
        // even when property 50 did not change.
        if ((dirtyFlags and 32768L) != 0L && viewModel != null) {
            searchActive = viewModel.searchActive
        }
        val emptyFlags = dirtyFlags and 8836L
        // The message shows only for an empty displayed list while search is active, for example
        // zero matches for a query.
        val showMessage = if (emptyFlags != 0L && isEmptyPlaylists) searchActive else false
        val initializedFlags = dirtyFlags and 8516L
        val showEmptyContainer: Boolean
        // The content layout shows only when importEnabled and importAllPlaylists are both true.
        // The empty container shows when importEnabled is true and importAllPlaylists is false.
        if (initializedFlags != 0L) {
            if (!initialized) {
                importEnabled = false
            }
            showEmptyContainer = if (initialized) importDisabled else false
        } else {
            showEmptyContainer = false
            importEnabled = false
        }
        val playlistsFlags = dirtyFlags and 12356L
        // closeButton is visible only when the full playlist list is non-empty and
        // importAllPlaylists is false.
        if (playlistsFlags != 0L && hasPlaylists) {
            showImportAll = importDisabled
        }
        if (playlistsFlags != 0L) {
            ViewBindingAdapters.setVisible(closeButton, showImportAll)
        }
        if ((dirtyFlags and 10244L) != 0L) {
            TextViewBindingAdapter.setText(importButton, syncButtonText)
        }
        if ((dirtyFlags and 8192L) != 0L) {
            // The hint is a fixed string, so it is set only on a full rebind.
            appBar.setHint(root.resources.getString(R.string.playlist_hint_search))
        }
        if ((dirtyFlags and 8324L) != 0L) {
            appBar.setValid(searchActive)
        }
        if ((dirtyFlags and 8204L) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleString)
            TextViewBindingAdapter.setText(allPlatformText, allPlatformString)
        }
        if (initializedFlags != 0L) {
            ViewBindingAdapters.setVisible(contentLayout, importEnabled)
            ViewBindingAdapters.setVisible(emptyContainer, showEmptyContainer)
        }
        if ((dirtyFlags and 9220L) != 0L) {
            TextViewBindingAdapter.setText(searchHintText, viewModelSyncInfo)
        }
        if ((dirtyFlags and 8212L) != 0L) {
            TextViewBindingAdapter.setText(clearSearchText, channelName)
            ViewBindingAdapters.setVisible(clearSearchText, hasChannelName)
        }
        if ((dirtyFlags and 8228L) != 0L) {
            progressLayout.setLoading(isLoading)
        }
        if ((dirtyFlags and 8260L) != 0L) {
            // The app bar layout stays visible while importAllPlaylists is false.
            ViewBindingAdapters.setVisible(appBarLayout, importDisabled)
        }
        if ((dirtyFlags and 8452L) != 0L) {
            // countText is visible while importEnabled is false.
            ViewBindingAdapters.setVisible(countText, notInitialized)
        }
        if ((dirtyFlags and 8708L) != 0L) {
            ViewBindingAdapters.setVisible(playlistList, hasDisplayedPlaylists)
        }
        if ((dirtyFlags and 8709L) != 0L) {
            // The handler passed here is null when no fragment was bound in this pass.
            RecyclerBindingAdapters.setItems(playlistList, viewModelPlaylists, itemClickListener, clickHandler, null, null, 0, null as Int?, 0, true)
        }
        if (emptyFlags != 0L) {
            ViewBindingAdapters.setVisible(messageText, showMessage)
        }
        // Runs the included search layout's own pending bindings after the hint and valid state
        // above have been set on it.
        executeBindingsOn(appBar)
    }

    /**
     * Reports pending work when this binding or the included search layout has dirty bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (appBar.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * 0x2000 is part of every mask tested in executeBindings, so the next pass recomputes and
     * reapplies everything. The included layout is invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8192L
        }
        appBar.invalidateAll()
        requestRebind()
    }

    /**
     * Local id 0 is the fragment and 2 is the view model, as registered in setVariable. Field id 0
     * means the whole object changed; each other id sets its own bit, for example property 41 sets
     * 0x8. Unknown ids set nothing and return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                } else if (fieldId == 41) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                } else if (fieldId == 7) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                } else if (fieldId == 37) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                } else if (fieldId == 32) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                    return true
                } else if (fieldId == 50) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    return true
                } else if (fieldId == 33) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                    return true
                } else if (fieldId == 15) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200L
                    }
                    return true
                } else if (fieldId == 62) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400L
                    }
                    return true
                } else if (fieldId == 60) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x800L
                    }
                    return true
                } else if (fieldId == 48) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Only ids 31 (fragment) and 72 (view model) are accepted. Each call re-registers the observer
     * in its slot, so later property changes arrive in onFieldChange, marks the variable's bit and
     * schedules a rebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (31 == variableId) {
            updateRegistration(0, variable as ImportPlaylistsFragment?)
            this.mFragment = variable
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            updateRegistration(2, variable as ImportViewModel?)
            this.mViewModel = variable
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(72)
            requestRebind()
        } else {
            return false
        }
        return true
    }

    /**
     * Every playlist item uses the same layout, whatever its type or value.
     */
    override fun getLayoutId(itemType: Int, item: Any?): Int {
        return R.layout.item_sync_playlist
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes = ViewDataBinding.IncludedLayouts(17)
            // The layout_search include inside the view at index 5 is stored at index 15 and
            // becomes appBar.
            sIncludes.setIncludes(5, arrayOf("layout_search"), intArrayOf(15), intArrayOf(R.layout.layout_search))
            sViewsWithIds = SparseIntArray()
            // The toolbar carries no binding expression; it is mapped to index 16 only so it can
            // be passed to the superclass.
            sViewsWithIds.put(R.id.toolbar, 16)
        }
    }
}
