/*
 * Binds a PlaylistSelectPresenter and an UpdatePlaylistFragment to a screen with a progress
 * layout, an included search bar, a playlist RecyclerView, a discover text and titleView, and
 * handles taps on list items. Setters and field-change callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits, computes only the values
 * whose masks match, and writes each view only when its mask matches, then runs the search bar's
 * own bindings. ClickHandler either adds the selection to a tapped playlist or, for the create
 * item, checks playlist limits, may show a dialog, and otherwise creates a playlist directly or
 * navigates to the create screen.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.appcompat.content.res.AppCompatResources
import com.renrerel.app.binding.RecyclerBindingAdapters
import app.dialog.showGeneralDialog
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.muzal.app.R
import com.renrerel.app.ui.playlists.update.UpdatePlaylistFragment
import dialog.showEmailDialog
import host.ActivityHost
import app.playlist.ClearEffect as CreatePlaylistItem
import app.playlist.ListItem
import app.playlist.PlaylistItemViewModel
import androidx.navigation.fragment.NavHostFragment
import navigation.navigateSafe
import net.zenvevik.progresslayouts.ProgressFrameLayout
import app.playlists.nav.AddToPlaylistLambda
import app.playlists.nav.LoadPlaylistLambda as CreatePlaylistLambda
import app.playlists.nav.MaxPlaylistsCloseLambda
import app.playlists.nav.MaxPlaylistsLoginLambda
import app.playlists.nav.PlaylistSelectPresenter
import app.playlists.nav.UpdatePlaylistFragmentDirections
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener

/**
 * Bits in mDirtyFlags: 0x1 fragment, 0x2 layoutSearch, 0x4 viewModel replaced, 0x8/0x10/0x20/0x40
 * viewModel fields 3/27/50/15, 0x80 full refresh. executeBindings also sets 0x100/0x200 for a
 * non-empty or empty list.
 */
class UpdatePlaylistBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BasePlaylistUpdateBinding(
    component,
    root,
    3,
    bindings[7] as FloatingActionButton,
    bindings[5] as LayoutSearchBinding,
    bindings[3] as RecyclerView,
    bindings[6] as Toolbar,
    bindings[4] as TextView
) {
    var listener: ClickHandler? = null
    /**
     * Starts at -1, with every bit set, until init's invalidateAll replaces it with 0x80.
     */
    var mDirtyFlags: Long = -1L
    val progressLayout: ProgressFrameLayout
    val discoverText: TextView

    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds))

    init {
        // Attaches the included search-bar binding to this one as a contained binding.
        setContainedBinding(layoutSearch)
        progressLayout = bindings[0] as ProgressFrameLayout
        progressLayout.tag = null
        discoverText = bindings[1] as TextView
        discoverText.tag = null
        (bindings[2] as LinearLayout).tag = null
        recycler.tag = null
        titleView.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 128L
        }
        // The included search bar is invalidated as well, so a full refresh redraws both bindings.
        layoutSearch.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included search bar also counts as pending for this binding.
        if (layoutSearch.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Id 31 carries the fragment and id 72 the presenter; any other id changes nothing and
        // returns false.
        if (31 == variableId) {
            val newFragment = variable as UpdatePlaylistFragment?
            updateRegistration(LOCAL_FIELD_FRAGMENT, newFragment)
            mFragment = newFragment
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            val newViewModel = variable as PlaylistSelectPresenter?
            updateRegistration(LOCAL_FIELD_VIEWMODEL, newViewModel)
            mViewModel = newViewModel
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(72)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCAL_FIELD_FRAGMENT -> return onChangeFragment(obj as UpdatePlaylistFragment?, fieldId)
            LOCAL_FIELD_INCLUDEDBAR -> return onChangeIncludedBar(obj as LayoutSearchBinding?, fieldId)
            LOCAL_FIELD_VIEWMODEL -> return onChangeViewModel(obj as PlaylistSelectPresenter?, fieldId)
        }
        return false
    }

    private fun onChangeFragment(obj: UpdatePlaylistFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeIncludedBar(obj: LayoutSearchBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModel(obj: PlaylistSelectPresenter?, fieldId: Int): Boolean {
        // Each recognised field id sets its own bit, so executeBindings recomputes only the values
        // that read that property; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        if (fieldId == 3) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        if (fieldId == 50) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        if (fieldId == 15) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // The flags are read and cleared under the lock; the local copy is var because the 0x100
        // and 0x200 list-state bits are added to it below.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val fragment = mFragment
        val viewModel = mViewModel
        var genreNamesText: String? = null
        val dispatcher: BindingRecyclerAdapter?
        var clickHandler: ClickHandler?
        if ((dirtyFlags and 0xc5L) != 0L && fragment != null) {
            dispatcher = fragment.dispatcher
            clickHandler = listener
            if (clickHandler == null) {
                clickHandler = ClickHandler()
                listener = clickHandler
            }
            clickHandler.fragment = fragment
        } else {
            dispatcher = null
            clickHandler = null
        }
        var emptyTextVisible = false
        var busy = false
        var displayedPlaylistsEmpty = false
        var displayedPlaylistsVisible = false
        var searchActive = false
        var displayedPlaylists: List<ListItem>? = null
        // 0xfd is every bit except 0x2, so a search-bar change by itself recomputes none of these
        // values.
        if ((dirtyFlags and 0xfdL) != 0L) {
            if ((dirtyFlags and 0x8cL) != 0L && viewModel != null) {
                busy = viewModel.isBusy
            }
            if ((dirtyFlags and 0xe5L) != 0L) {
                displayedPlaylists = viewModel?.displayedPlaylists
                if ((dirtyFlags and 0xe4L) != 0L) {
                    // A null list counts as size 0, which means empty.
                    val size = displayedPlaylists?.size ?: 0
                    displayedPlaylistsEmpty = size == 0
                    // 0x200 marks an empty playlist list, 0x100 a non-empty one
                    dirtyFlags = if (displayedPlaylistsEmpty) dirtyFlags or 0x200L else dirtyFlags or 0x100L
                    // The recycler is shown only when the list is non-empty. This value is written
                    // to the recycler only under the 0xc4 mask, so for a change to field 50 alone
                    // (0x20) it is computed but never applied.
                    displayedPlaylistsVisible = (dirtyFlags and 0xc4L) != 0L && size != 0
                }
            }
            if ((dirtyFlags and 0x94L) != 0L) {
                genreNamesText = discoverText.resources.getString(R.string.update_playlist_discover, viewModel?.genreNames)
            }
            if ((dirtyFlags and 0xa4L) != 0L && viewModel != null) {
                searchActive = viewModel.searchActive
            }
        }
        // With an empty list, searchActive is read even when the 0xa4 mask missed. For example, a
        // field-15 change (0x40) on an empty list still gets the current search state for the
        // empty text.
        if ((dirtyFlags and 0x200L) != 0L && viewModel != null) {
            searchActive = viewModel.searchActive
        }
        // The mask is taken after 0x100 or 0x200 was added, but 0xe4 excludes both, so only the
        // real change bits decide whether titleView is updated.
        val emptyFlags = dirtyFlags and 0xe4L
        if (emptyFlags != 0L && displayedPlaylistsEmpty) {
            // titleView becomes visible only when the list is empty and search is active; in every
            // other case it is hidden.
            emptyTextVisible = searchActive
        }
        if ((dirtyFlags and 0x80L) != 0L) {
            // The hint is set only on a full refresh (0x80).
            layoutSearch.setHint(root.resources.getString(R.string.update_playlist_hint_search))
        }
        if ((dirtyFlags and 0xa4L) != 0L) {
            layoutSearch.setSearchActive(searchActive)
        }
        if ((dirtyFlags and 0x8cL) != 0L) {
            progressLayout.setLoading(busy)
        }
        if ((dirtyFlags and 0x94L) != 0L) {
            TextViewBindingAdapter.setText(discoverText, genreNamesText)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            ViewBindingAdapters.setVisible(recycler, displayedPlaylistsVisible)
        }
        if ((dirtyFlags and 0xc5L) != 0L) {
            // This receives the list, the dispatcher, the click handler and the fragment; when no
            // fragment is bound, the last three are null.
            RecyclerBindingAdapters.setItems(recycler, displayedPlaylists, dispatcher, clickHandler, fragment, null, 0, null, 0, true)
        }
        if (emptyFlags != 0L) {
            ViewBindingAdapters.setVisible(titleView, emptyTextVisible)
        }
        // Runs the included search bar's pending bindings after the hint and search state have
        // been pushed to it above.
        executeBindingsOn(layoutSearch)
    }

    class ClickHandler : ItemClickListener {
        var fragment: UpdatePlaylistFragment? = null

        override fun onClick(view: View, item: Any?, position: Int) {
            // A fragment must have been bound before any click, because a null fragment throws
            // here.
            val fragment = fragment!!
            if (item is PlaylistItemViewModel) {
                fragment.analytics.logEvent("UpdatePlaylist_Update")
                val viewModel = fragment.viewModel
                // The genre ids from the navigation args are copied to a list and passed with the
                // tapped playlist to the add block.
                val genreIds = fragment.args.genreIds.toList()
                viewModel.launchWithFlag(flag = true, block = AddToPlaylistLambda(viewModel, item, genreIds, null))
            } else if (item is CreatePlaylistItem) {
                // A logged-in user whose email is not validated is blocked once 3 or more real
                // playlists are shown. The email dialog is shown instead, and the user's email
                // must be non-null here.
                if (fragment.viewModel.isLoggedIn && !fragment.viewModel.isEmailValidated) {
                    if (fragment.viewModel.displayedPlaylists.filterIsInstance<PlaylistItemViewModel>().size >= 3) {
                        val context = fragment.requireContext()
                        val drawable = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_warning)
                        val title = fragment.getString(R.string.validate_email_title)
                        val message = fragment.getString(R.string.validate_email_limit_message)
                        val email = fragment.viewModel.user?.email
                        context.showEmailDialog(
                            drawable, title, message, email!!,
                            cancelText = fragment.getString(R.string.validate_email_limit_positive)
                        )
                        return
                    }
                }
                if (!fragment.viewModel.isLoggedIn) {
                    // A logged-out user gets the limit dialog only when exactly 3 real playlists
                    // are shown; its buttons run the login and close lambdas.
                    if (fragment.viewModel.displayedPlaylists.filterIsInstance<PlaylistItemViewModel>().size == 3) {
                        val context = fragment.requireContext()
                        val drawable = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_warning)
                        val title = fragment.requireContext().getString(R.string.dialog_playlist_limit_title)
                        val message = fragment.requireContext().getString(R.string.dialog_playlist_limit_message)
                        val positive = fragment.requireContext().getString(R.string.dialog_playlist_limit_positive)
                        val negative = fragment.requireContext().getString(R.string.dialog_playlist_limit_negative)
                        context.showGeneralDialog(
                            drawable, title, message, positive, negative, null, null, false,
                            MaxPlaylistsLoginLambda(fragment), MaxPlaylistsCloseLambda(fragment)
                        )
                        return
                    }
                }
                // If the activity is an ActivityHost, prepareNavigation is called before either
                // create path.
                val host = fragment.activity as? ActivityHost
                if (host != null) {
                    host.prepareNavigation()
                }
                // When genres are being chosen, the playlist is created in place with a generated
                // name; otherwise the app navigates to the create-playlist screen with the
                // dashboard id and the genre ids.
                if (fragment.args.isChooseGenres) {
                    fragment.analytics.logEvent("UpdatePlaylist_Create")
                    val viewModel = fragment.viewModel
                    val title = StringBuilder()
                    // Duplicates still use up an index, and the check is a substring match. For
                    // example, selected genres Pop, Pop, Rock give "Pop, Rock", and "Rock" is
                    // skipped if "Punk Rock" is already in the title.
                    fragment.viewModel.selectedItems.forEachIndexed { index, selectedItem ->
                        // The default title joins the names of the first five selected items
                        if (index < 5 && !title.contains(selectedItem.genre.name)) {
                            if (index != 0) {
                                title.append(", ")
                            }
                            title.append(selectedItem.genre.name)
                        }
                    }
                    // An empty title, such as when nothing is selected, falls back to the default
                    // playlist name.
                    val name = if (title.toString().isEmpty()) {
                        fragment.requireContext().getString(R.string.playlist_title_default)
                    } else {
                        title.toString()
                    }
                    val genreIds = fragment.args.genreIds.toList()
                    viewModel.launchWithFlag(flag = true, block = CreatePlaylistLambda(viewModel, name, genreIds, null))
                } else {
                    val navController = NavHostFragment.findNavController(fragment)
                    val genreIds = fragment.args.genreIds
                    navController.navigateSafe(
                        UpdatePlaylistFragmentDirections.ActionUpdatePlaylistToCreatePlaylist(R.id.dashboardFragment, genreIds)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Sized for the 8 bindings that mapBindings fills for this layout.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(8)

        @JvmField
        val sViewsWithIds = SparseIntArray()

        private const val LOCAL_FIELD_FRAGMENT = 0
        private const val LOCAL_FIELD_INCLUDEDBAR = 1
        private const val LOCAL_FIELD_VIEWMODEL = 2

        init {
            // The LinearLayout at index 2 holds the layout_search include, which is stored at
            // bindings index 5.
            sIncludes.setIncludes(2, arrayOf("layout_search"), intArrayOf(5), intArrayOf(R.layout.layout_search))
            sViewsWithIds.put(R.id.toolbar, 6)
            sViewsWithIds.put(R.id.btn_cancel_update, 7)
        }
    }
}
