/*
 * Binds a playlists screen, including an embedded search-bar binding, to a PlaylistsFragment and a
 * PlaylistsViewModel. setVariable and onFieldChange OR bits into dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, reads only the values whose masks match and sets
 * the matching views. It then runs the included search binding last. Two extra bits, 1024 and
 * 2048, are added only inside executeBindings to carry the list-size result forward to the
 * empty-view decision. Row clicks go through a reused PlaylistClickHandler that navigates from the
 * fragment.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.playlist.PlaylistItemViewModel
import app.playlist.PlaylistNavDirections
import app.playlist.PlaylistsViewModel
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import com.renrerel.app.ui.playlists.PlaylistsFragment
import androidx.navigation.fragment.NavHostFragment
import navigation.NavHelper
import net.zenvevik.progresslayouts.ProgressFrameLayout
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter

/**
 * The 3 matches registration slots 0 to 2; slot 7 of the mapped array holds the included search
 * binding rather than a view.
 */
class PlaylistsFragmentBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) :
    PlaylistsBinding(
        component,
        view,
        3,
        os[9] as MaterialButton?,
        os[7] as LayoutSearchBinding?,
        os[4] as RecyclerView?,
        os[3] as SwipeRefreshLayout?,
        os[8] as Toolbar?,
        os[5] as TextView?
    ), LayoutCallback.Listener {
    /**
     * Pending-change bits: 1 fragment, 2 search binding, 4 view model, 8, 16, 32, 64, 128 and 256
     * view-model fields 37, 50, 77, 3, 15 and 29, and 512 full invalidation. It starts at -1, so a
     * bind is pending before the first executeBindings.
     */
    @JvmField
    var dirtyFlags: Long = -1

    @JvmField
    var clickHandler: PlaylistClickHandler? = null
    @JvmField
    val loadingLayout: ProgressFrameLayout
    @JvmField
    val createPlaylistContainer: FrameLayout
    @JvmField
    val emptyLayout: ProgressFrameLayout
    @JvmField
    val searchBarContainer: LinearLayout
    @JvmField
    val adapterListener: BindingRecyclerAdapter
    /**
     * Also reports pending work in the included search binding, because that binding is executed
     * as part of this one's pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (layoutSearch.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Invalidates the included binding too, so both are fully rebound on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 512
        }
        layoutSearch.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeFragment(`object` as PlaylistsFragment?, fieldId)
            1 -> return onChangeToolbarBinding(`object` as LayoutSearchBinding?, fieldId)
            2 -> return onChangeViewModel(`object` as PlaylistsViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeFragment(Fragment: PlaylistsFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }

    private fun onChangeToolbarBinding(ToolbarBinding: LayoutSearchBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            return true
        }
        return false
    }

    /**
     * Each view-model field id has its own bit, so a change reruns only the values whose masks
     * contain that bit.
     */
    private fun onChangeViewModel(ViewModel: PlaylistsViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        } else if (fieldId == 37) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            return true
        } else if (fieldId == 50) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16
            }
            return true
        } else if (fieldId == 77) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32
            }
            return true
        } else if (fieldId == 3) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 64
            }
            return true
        } else if (fieldId == 15) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 128
            }
            return true
        } else if (fieldId == 29) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 256
            }
            return true
        }
        return false
    }

    /**
     * Snapshots and resets under the lock. Worked case: field 15 sets 128, which is in 645, 661,
     * 660 and 644. With zero displayed playlists the size is 0, so the list counts as empty, 2048
     * is added and hasPlaylists is false. The recycler is then hidden, and the empty view shows
     * only if search is active.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val fragment = mFragment
        val viewModel = mViewModel
        var viewModelPlaylistsEmpty = false
        var viewModelGetDisplayedPlaylists: List<PlaylistItemViewModel?>? = null
        var viewModelShowLoginButton = false
        var viewModelLoading = false
        var viewModelHasPlaylists = false
        var viewModelGetDisplayedPlaylistsSizeInt = 0
        var viewModelLoggedIn = false
        var fragmentClickHandler: PlaylistClickHandler? = null
        var viewModelListLoading = false
        var viewModelGetSearchActive = false
        var viewModelRefreshing = false
        // Needs a fragment; otherwise the list is bound with a null click handler.
        if (dirtyFlags and 645 != 0L && fragment != null) {
            fragmentClickHandler = clickHandler
            if (fragmentClickHandler == null) {
                fragmentClickHandler = PlaylistClickHandler()
                clickHandler = fragmentClickHandler
            }
            fragmentClickHandler.fragment = fragment
        }
        if (dirtyFlags and 1021 != 0L) {
            if (dirtyFlags and 524 != 0L) {
                // A null view model yields false for each flag read this way.
                viewModelLoading = viewModel != null && viewModel.isLoading
            }
            if (dirtyFlags and 580 != 0L) {
                viewModelRefreshing = viewModel != null && viewModel.isRefreshing
            }
            if (dirtyFlags and 661 != 0L) {
                viewModelGetDisplayedPlaylists = viewModel?.displayedPlaylists
                if (dirtyFlags and 660 != 0L) {
                    // A null list counts as size 0 and is treated as empty.
                    viewModelGetDisplayedPlaylistsSizeInt = viewModelGetDisplayedPlaylists?.size ?: 0
                    viewModelPlaylistsEmpty = viewModelGetDisplayedPlaylistsSizeInt == 0
                    // 2048 marks an empty list, 1024 a non-empty one
                    if (viewModelPlaylistsEmpty) {
                        dirtyFlags = dirtyFlags or 2048
                    } else {
                        dirtyFlags = dirtyFlags or 1024
                    }
                    if (dirtyFlags and 644 != 0L) {
                        viewModelHasPlaylists = viewModelGetDisplayedPlaylistsSizeInt > 0
                    }
                }
            }
            if (dirtyFlags and 548 != 0L) {
                viewModelListLoading = viewModel != null && viewModel.isListLoading
            }
            if (dirtyFlags and 516 != 0L) {
                viewModelLoggedIn = viewModel != null && viewModel.isLoggedIn
            }
            if (dirtyFlags and 772 != 0L) {
                // Inverted: the search bar container shows when the view model is null or reports
                // no playlists.
                viewModelShowLoginButton = !(viewModel != null && viewModel.hasPlaylists)
            }
            if (dirtyFlags and 532 != 0L) {
                viewModelGetSearchActive =
                    viewModel != null && viewModel.isSearchActive
            }
        }
        // Runs whenever the list came out empty, even if search bit 16 was not set, so the
        // empty-view check below sees the current search state. A null view model keeps the value
        // read earlier.
        if (dirtyFlags and 2048 != 0L) {
            if (viewModel != null) {
                viewModelGetSearchActive = viewModel.isSearchActive
            }
        }

        // the empty view only shows for an empty list while searching
        if (dirtyFlags and 660 != 0L) {
            // A non-empty list gives false here whatever the search state.
            viewModelPlaylistsEmpty =
                viewModelPlaylistsEmpty and viewModelGetSearchActive
        }
        // Tests 512 alone, so the hint is set only on a full invalidation, which init triggers for
        // the first bind.
        if (dirtyFlags and 512 != 0L) {
            layoutSearch.setHint(root.resources.getString(R.string.playlist_hint_search))
        }
        if (dirtyFlags and 532 != 0L) {
            layoutSearch.setSearchActive(viewModelGetSearchActive)
        }
        if (dirtyFlags and 524 != 0L) {
            loadingLayout.setLoading(viewModelLoading)
        }
        if (dirtyFlags and 516 != 0L) {
            ViewBindingAdapters.setVisible(createPlaylistContainer, viewModelLoggedIn)
        }
        if (dirtyFlags and 548 != 0L) {
            emptyLayout.setLoading(viewModelListLoading)
        }
        if (dirtyFlags and 772 != 0L) {
            ViewBindingAdapters.setVisible(
                searchBarContainer, viewModelShowLoginButton
            )
        }
        if (dirtyFlags and 644 != 0L) {
            ViewBindingAdapters.setVisible(recycler, viewModelHasPlaylists)
        }
        if (dirtyFlags and 645 != 0L) {
            // Only the list, adapter and handler vary; the remaining arguments are fixed, with the
            // last set to true.
            RecyclerBindingAdapters.setItems(
                recycler,
                viewModelGetDisplayedPlaylists,
                adapterListener,
                fragmentClickHandler,
                null,
                null,
                0,
                null,
                0,
                true
            )
        }
        if (dirtyFlags and 580 != 0L) {
            refreshLayout.isRefreshing = viewModelRefreshing
        }
        if (dirtyFlags and 660 != 0L) {
            ViewBindingAdapters.setVisible(emptyView, viewModelPlaylistsEmpty)
        }
        // Runs the included search binding after its hint and search state have been set above.
        executeBindingsOn(layoutSearch)
    }

    /**
     * The fragment uses registration slot 0 and bit 1, and the view model uses slot 2 and bit 4;
     * any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 31 is the fragment variable, 72 the view model variable
        if (31 == variableId) {
            val fragment = variable as PlaylistsFragment?
            updateRegistration(0, fragment)
            this.mFragment = fragment
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            val viewModel = variable as PlaylistsViewModel?
            updateRegistration(2, viewModel)
            this.mViewModel = viewModel
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            notifyPropertyChanged(72)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Maps 10 slots: sIncludes places layout_search in slot 7, and sViewsWithIds puts the toolbar
     * in 8 and the create button in 9.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            10,
            sIncludes,
            sViewsWithIds
        )
    ) {
    }

    /**
     * Links the included search binding to this one before the views are tagged and the first full
     * bind is scheduled.
     */
    init {
        setContainedBinding(layoutSearch)
        loadingLayout = os[0] as ProgressFrameLayout
        loadingLayout.setTag(null)
        createPlaylistContainer = os[1] as FrameLayout
        createPlaylistContainer.setTag(null)
        emptyLayout = os[2] as ProgressFrameLayout
        emptyLayout.setTag(null)
        searchBarContainer = os[6] as LinearLayout
        searchBarContainer.setTag(null)
        recycler.setTag(null)
        refreshLayout.setTag(null)
        emptyView.setTag(null)
        setRootTag(view)
        adapterListener = LayoutCallback(this, 1)
        invalidateAll()
    }

    /**
     * Every row uses item_playlist, whatever its position or item.
     */
    override fun getLayoutId(position: Int, item: Any?): Int {
        return R.layout.item_playlist
    }

    /**
     * fragment is set in executeBindings; onClick throws if a click arrives before that.
     */
    class PlaylistClickHandler : ItemClickListener {
        @JvmField
        var fragment: PlaylistsFragment? = null

        override fun onClick(v: View, item: Any?, position: Int) {
            val fragment = fragment!!
            // Other item types are ignored. A playlist row logs an analytics event and navigates
            // to the playlist host with that playlist's id and the DETAILS action.
            if (item is PlaylistItemViewModel) {
                fragment.analytics.logEvent("AllPlaylists_Playlist")
                val direction = PlaylistNavDirections.actionPlaylistToPlaylistHost(
                    item.playlist.id,
                    NavigationAction.DETAILS,
                    R.id.playlistsFragment
                )
                NavHelper.navigate(NavHostFragment.findNavController(fragment), direction)
            }
        }
    }

    /**
     * setIncludes(1, …) means the view in slot 1 contains the layout_search include, whose binding
     * goes into slot 7.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(10)
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(1, arrayOf("layout_search"), intArrayOf(7), intArrayOf(R.layout.layout_search))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar, 8)
            sViewsWithIds.put(R.id.btn_create_playlist, 9)
        }
    }
}
