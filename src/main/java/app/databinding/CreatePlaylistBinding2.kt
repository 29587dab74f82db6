/*
 * Binds a playlist-creation screen to a CreatePlaylistFragment and a PlaylistSettingsViewModel
 * through androidx data binding. setVariable and the onChange handlers only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those flags under the
 * lock, reads only the view-model values whose bits are set, and pushes them into the save button,
 * name fields, progress layouts, info text and genre list. The included search layout is refreshed
 * in the same pass, and GenreClickHandler turns genre taps into view-model toggles and title
 * updates.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.ui.playlists.CreatePlaylistFragment
import net.zenvevik.progresslayouts.ProgressFrameLayout
import net.zenvevik.ui.views.ExEditText
import app.playlist.PlaylistGenreItem
import app.playlist.PlaylistSettingsViewModel
import util.HelperUtils
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.binding.ViewBindingAdapters
import com.renrerel.app.binding.RecyclerBindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * The 3 passed up is the number of observed slots (0 fragment, 1 layoutSearch, 2 viewModel) that
 * onFieldChange dispatches on; the array indices follow the tables in the companion object.
 */
class CreatePlaylistBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CreatePlaylistBinding(
    bindingComponent,
    root,
    3,
    bindings[9] as AppBarLayout?,
    bindings[7] as MaterialButton?,
    bindings[10] as CollapsingToolbarLayout?,
    bindings[11] as LinearLayout?,
    bindings[14] as ConstraintLayout?,
    bindings[1] as ExEditText?,
    bindings[2] as ExEditText?,
    bindings[15] as MaterialButton?,
    bindings[8] as LayoutSearchBinding?,
    bindings[5] as RecyclerView?,
    bindings[13] as Toolbar?,
    bindings[12] as TextView?,
    bindings[16] as TextView?
),
    LayoutCallback.Listener {

    /**
     * mapBindings walks the inflated tree into 17 slots. Tagged views go to slots 0–7, the
     * included search layout to 8, and the id-only views to 9–16, as listed in the companion
     * object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds)
    )

    // fields
    @JvmField
    var genreClickHandler: GenreClickHandler? = null

    // runtime fields
    // 0x1 fragment, 0x2 layoutSearch, 0x4 viewModel, 0x8..0x100 view model properties, 0x200 rebind all
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * These views exist only as array slots (0, 4 and 6), not as parent-binding fields, so init
     * reads them from the array.
     */
    @JvmField
    val progressSearch: ProgressFrameLayout

    @JvmField
    val progressGenres: ProgressFrameLayout

    @JvmField
    val tvInfo: TextView

    /**
     * Built in init with this binding as its listener, so genre rows get their layout from
     * getLayoutId below.
     */
    @JvmField
    val genreItemCallback: BindingRecyclerAdapter

    init {
        // Tags the layout used to locate bound views are cleared once the views are mapped.
        btnSave.setTag(null)
        etPlaylistDescription.setTag(null)
        etName.setTag(null)
        // Makes layoutSearch a child of this binding; executeBindings later drives it through
        // executeBindingsOn.
        setContainedBinding(layoutSearch)
        progressSearch = bindings[0] as ProgressFrameLayout
        progressSearch.setTag(null)
        (bindings[3] as LinearLayout).setTag(null)
        progressGenres = bindings[4] as ProgressFrameLayout
        progressGenres.setTag(null)
        tvInfo = bindings[6] as TextView
        tvInfo.setTag(null)
        playlistImages.setTag(null)
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        root.setTag(R.id.dataBinding, this)
        genreItemCallback = LayoutCallback(this, 1)
        // Sets mDirtyFlags to 0x200 and invalidates the search layout, so the first pass binds
        // everything.
        invalidateAll()
    }

    /**
     * Only variable ids 72 (viewModel) and 31 (fragment) are accepted; any other id returns false
     * to signal that the variable isn't part of this layout.
     */
    override fun setVariable(
        variableId: Int,
        value: Any?
    ): Boolean {
        when (variableId) {
            // viewModel
            72 -> {
                // Observes the view model in slot 2, matching localFieldId 2 in onFieldChange.
                updateRegistration(2, (value as PlaylistSettingsViewModel?))
                this.mViewModel = value
                // The flag is set under the binding's own lock because executeBindings reads and
                // clears the same field under it.
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                notifyPropertyChanged(72)
                requestRebind()
                return true
            }
            // fragment
            31 -> {
                updateRegistration(0, (value as CreatePlaylistFragment?))
                this.mFragment = value
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                notifyPropertyChanged(31)
                requestRebind()
                return true
            }
            else -> Unit
        }
        return false
    }

    /**
     * Routes change callbacks by slot index; a true result means a dirty bit was set.
     */
    override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int
    ): Boolean {
        return when (localFieldId) {
            0 -> onChangeFragment(obj as CreatePlaylistFragment?, fieldId)
            1 -> onChangeLayoutSearch(obj as LayoutSearchBinding?, fieldId)
            2 -> onChangeViewModel(obj as PlaylistSettingsViewModel?, fieldId)
            else -> false
        }
    }

    private fun onChangeFragment(
        cls: CreatePlaylistFragment?,
        bit: Int
    ): Boolean {
        // Only field id 0, a whole-object change, marks the fragment dirty; any other id returns
        // false.
        when (bit) {
            0 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            else -> return false
        }
        return true
    }

    private fun onChangeViewModel(
        obj: PlaylistSettingsViewModel?,
        bit: Int
    ): Boolean {
        // Each recognised property id sets its own bit. Field id 0 sets 0x4, which every
        // view-model mask in executeBindings contains, so all view-model reads rerun. Unknown ids
        // return false.
        return when (bit) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                true
            }
            // isSearchLoading
            3 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                true
            }
            // playlistTitle
            47 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                true
            }
            // isSearchActive
            50 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                true
            }
            // isGenresLoading
            77 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                true
            }
            // displayedGenres
            14 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                true
            }
            // selectedGenres
            55 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x2 appears in no mask in executeBindings, so a search-layout change only leaves this
     * binding pending.
     */
    private fun onChangeLayoutSearch(
        layoutSearch: LayoutSearchBinding?,
        bit: Int
    ): Boolean {
        when (bit) {
            0 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            else -> return false
        }
        return true
    }

    /**
     * Reports pending work if either this binding or the included search layout still has some.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return layoutSearch.hasPendingBindings()
    }

    /**
     * Assigns instead of ORing: 0x200 alone is enough, since every mask in executeBindings
     * includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L
        }
        layoutSearch.invalidateAll()
        requestRebind()
    }

    /**
     * Taking and clearing the flags under the lock means a change that arrives during the pass
     * queues a fresh rebind instead of being lost. Each mask is the rebind-all bit plus the bits
     * of the inputs a view depends on; for example, 0x20c = 0x200|0x8|0x4 for the search spinner.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val fragmentVal = mFragment
        val viewModelVal = mViewModel
        // Mask 0x285 covers fragment, view model, displayed genres and rebind-all. Without a
        // fragment, the list receives a null listener.
        val clickHandler: GenreClickHandler?
        if ((dirtyFlags and 0x285L) != 0L && fragmentVal != null) {
            // One handler is cached and only re-pointed at the current fragment, so the list keeps
            // the same listener object across rebinds.
            var handler = genreClickHandler
            if (handler == null) {
                handler = GenreClickHandler()
                genreClickHandler = handler
            }
            handler.fragment = fragmentVal
            clickHandler = handler
        } else {
            clickHandler = null
        }

        var isSearchLoading = false
        var isGenresLoading = false
        var playlistTitle: String? = null
        var displayedGenres: List<PlaylistGenreItem>? = null
        var genresNotEmpty = false
        var genresEmpty = false
        var hasSelectedGenres = false
        var isSearchActive = false

        // 0x3fd is every input bit except 0x2, so all reads are skipped when only the search
        // layout changed.
        if ((dirtyFlags and 0x3fdL) != 0L) {
            if ((dirtyFlags and 0x20cL) != 0L && viewModelVal != null) {
                isSearchLoading = viewModelVal.isBusy
            }
            if ((dirtyFlags and 0x244L) != 0L && viewModelVal != null) {
                isGenresLoading = viewModelVal.isWorking
            }
            if ((dirtyFlags and 0x214L) != 0L && viewModelVal != null) {
                playlistTitle = viewModelVal.playlistTitle
            }
            // The list is read under 0x2a5, which includes the fragment bit, because it must be
            // pushed again whenever the click handler changes.
            if ((dirtyFlags and 0x2a5L) != 0L) {
                displayedGenres = viewModelVal?.displayedGenres
                // Example: after displayedGenres fires (0x80), a size of 3 gives genresNotEmpty
                // true and genresEmpty false, and adds 0x400. A null list counts as size 0, which
                // sets genresEmpty and adds 0x800.
                if ((dirtyFlags and 0x2a4L) != 0L) {
                    val size = displayedGenres?.size ?: 0
                    genresNotEmpty = (dirtyFlags and 0x284L) != 0L && size != 0
                    genresEmpty = size == 0
                    // an empty list additionally needs isSearchActive for the info text
                    dirtyFlags = if (genresEmpty) {
                        dirtyFlags or 0x800L
                    } else {
                        dirtyFlags or 0x400L
                    }
                }
            }
            if ((dirtyFlags and 0x304L) != 0L) {
                val selectedGenres = viewModelVal?.selectedGenres
                // A null view model or null list leaves hasSelectedGenres false, which hides the
                // save button.
                hasSelectedGenres = !(selectedGenres?.isEmpty() ?: true)
            }
            if ((dirtyFlags and 0x224L) != 0L && viewModelVal != null) {
                isSearchActive = viewModelVal.searchActive
            }
        }
        // When the list is empty, searchActive is read even if its own bit is clear, because
        // infoVisible needs it.
        if ((dirtyFlags and 0x800L) != 0L && viewModelVal != null) {
            isSearchActive = viewModelVal.searchActive
        }
        // The info text shows only for an empty genre list while search is active; 0 genres with
        // search inactive keeps it hidden.
        val infoVisible = (dirtyFlags and 0x2a4L) != 0L && genresEmpty && isSearchActive

        if ((dirtyFlags and 0x304L) != 0L) {
            ViewBindingAdapters.setVisible(btnSave, hasSelectedGenres)
        }
        if ((dirtyFlags and 0x214L) != 0L) {
            TextViewBindingAdapter.setText(etPlaylistDescription, playlistTitle)
            TextViewBindingAdapter.setText(etName, playlistTitle)
        }
        // The hint is a fixed string resource, so it is set only on a full rebind.
        if ((dirtyFlags and 0x200L) != 0L) {
            layoutSearch.setHint(root.resources.getString(R.string.genres_hint_search))
        }
        if ((dirtyFlags and 0x224L) != 0L) {
            layoutSearch.setSearchActive(isSearchActive)
        }
        if ((dirtyFlags and 0x20cL) != 0L) {
            progressSearch.setLoading(isSearchLoading)
        }
        if ((dirtyFlags and 0x244L) != 0L) {
            progressGenres.setLoading(isGenresLoading)
        }
        if ((dirtyFlags and 0x2a4L) != 0L) {
            ViewBindingAdapters.setVisible(tvInfo, infoVisible)
        }
        if ((dirtyFlags and 0x284L) != 0L) {
            ViewBindingAdapters.setVisible(playlistImages, genresNotEmpty)
        }
        if ((dirtyFlags and 0x285L) != 0L) {
            RecyclerBindingAdapters.setItems(
                playlistImages,
                displayedGenres,
                genreItemCallback,
                clickHandler,
                null,
                null,
                0,
                null,
                0,
                true
            )
        }

        // Runs the included search binding's pending work after this binding's own views are
        // updated.
        executeBindingsOn(layoutSearch)
    }

    /**
     * Every genre row uses item_genre, whatever the sourceId or item.
     */
    final override fun getLayoutId(sourceId: Int, item: Any?): Int {
        return R.layout.item_genre
    }

    /**
     * The fragment must be assigned before the first click; executeBindings sets it, and onClick
     * throws NullPointerException while it is null.
     */
    class GenreClickHandler : ItemClickListener {
        @JvmField
        var fragment: CreatePlaylistFragment? = null

        override fun onClick(
            view: View,
            item: Any?,
            itemPosition: Int
        ) {
            val fragmentVal = fragment!!
            HelperUtils.hideKeyboard(fragmentVal, view)
            if (item is PlaylistGenreItem) {
                // Elevation is chosen from the selection state before toggleGenre flips it: a
                // selected item drops to 0, and an unselected one rises to 12.
                view.elevation = if (item.selected) 0.0f else 12.0f
                fragmentVal.viewModel.toggleGenre(item)
                val viewModel = fragmentVal.viewModel
                // fill in a title from the genres while none is set
                if (viewModel.customTitle.length == 0) {
                    fragmentVal.viewModel.updatePlaylistTitle(fragmentVal.genresTitle())
                }
                // This runs after the title fill-in, so deselecting the last genre leaves an empty
                // title even when the step above just set one from genresTitle.
                if (fragmentVal.viewModel.selectedGenres.isEmpty()) {
                    fragmentVal.viewModel.updatePlaylistTitle("")
                }
            }
        }
    }

    companion object {
        /**
         * Slot 3 holds one include, layout_search, whose binding is stored at slot 8.
         */
        private val includes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(17)

        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        init {
            includes.setIncludes(
                3,
                arrayOf("layout_search"),
                intArrayOf(8),
                intArrayOf(R.layout.layout_search)
            )
            // These views carry ids but no binding tag; each value is the view's slot in the
            // mapBindings array.
            viewsWithIds.put(R.id.app_bar_layout, 9)
            viewsWithIds.put(R.id.collapsing_toolbar, 10)
            viewsWithIds.put(R.id.container_header, 11)
            viewsWithIds.put(R.id.tv_info, 12)
            viewsWithIds.put(R.id.toolbar, 13)
            viewsWithIds.put(R.id.container_toolbar_title, 14)
            viewsWithIds.put(R.id.iv_toolbar_edit, 15)
            viewsWithIds.put(R.id.tv_toolbar_info, 16)
        }
    }
}
