/*
 * Binds the choose-genres screen layout to a fragment and a ChooseGenresViewModel using a
 * dirty-bit scheme. setVariable and the onChange handlers set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes the flags and clears them under the lock, then updates only
 * the views whose bits are set. The included search bar (appBar) is invalidated, checked for
 * pending work and executed along with this binding. Genre taps go to a GenreClickHandler, which
 * toggles selection in the view model and fires property changes that come back through the same
 * dirty-bit path.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.genres.ChooseGenresViewModel
import app.playlist.PlaylistGenreItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.binding.ViewBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.playlists.update.choosegenres.ChooseGenresFragment
import net.zenvevik.progresslayouts.ProgressFrameLayout

/**
 * The parent receives the save button, the included search binding, the genre list and the toolbar
 * from slots 6, 7, 4 and 8 of the array that mapBindings builds. The 3 is the number of observable
 * local fields this binding tracks in onFieldChange.
 */
class ChooseGenresBinding2 private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ChooseGenresBinding(
    bindingComponent, root, 3,
    bindings[6] as MaterialButton,
    bindings[7] as LayoutSearchBinding,
    bindings[4] as RecyclerView,
    bindings[8] as Toolbar
), LayoutCallback.Listener {

    /**
     * Created lazily in executeBindings and then reused, so the list always gets the same listener
     * object and only its fragment reference is updated.
     */
    var genreClickHandler: GenreClickHandler? = null
    /**
     * Bit meanings: 0x1 fragment, 0x2 included search layout, 0x4 view model, 0x8 to 0x80 single
     * view-model properties, and 0x100 full rebind. The starting -1 is replaced by invalidateAll
     * at the end of init.
     */
    var mDirtyFlags = -1L

    val genresLoading: ProgressFrameLayout
    val searchLoading: ProgressFrameLayout
    val emptyStateText: TextView

    /**
     * Holds a LayoutCallback built with this binding as its listener and source id 1.
     */
    val mCallback196: BindingRecyclerAdapter

    /**
     * mapBindings walks root and fills nine slots, guided by sIncludes and sViewsWithIds, before
     * the primary constructor reads them.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
    )

    /**
     * Each bound view has its tag cleared, and root is tagged with this binding so the binding can
     * be found from the view. invalidateAll runs last because it touches appBar and requests a
     * rebind, so every field must already be assigned.
     */
    init {
        this.saveButton.tag = null
        setContainedBinding(this.appBar)
        (bindings[0] as LinearLayout).tag = null
        this.genresLoading = bindings[1] as ProgressFrameLayout
        this.genresLoading.tag = null
        (bindings[2] as AppBarLayout).tag = null
        this.searchLoading = bindings[3] as ProgressFrameLayout
        this.searchLoading.tag = null
        this.emptyStateText = bindings[5] as TextView
        this.emptyStateText.tag = null
        this.genresList.tag = null
        root.setTag(R.id.dataBinding, this)
        this.mCallback196 = LayoutCallback(this, 1)
        this.invalidateAll()
    }

    /**
     * Id 31 takes the fragment and id 72 the view model. Each is registered in observable slot 0
     * or 2 so that later changes reach onFieldChange. Each also sets its dirty bit and schedules a
     * rebind. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (31 == variableId) {
            val vma = variable as ChooseGenresFragment?
            updateRegistration(0, vma)
            this.mFragment = vma
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(31)
            super.requestRebind()
        } else if (72 == variableId) {
            val vma = variable as ChooseGenresViewModel?
            updateRegistration(2, vma)
            this.mViewModel = vma
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(72)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Setting only 0x100 is enough, because every mask tested in executeBindings except 0x400
     * includes it, so the next pass refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }

        appBar.invalidateAll()

        requestRebind()
    }

    /**
     * Pending work exists if this binding has any dirty bit or the included search layout has
     * bindings of its own waiting.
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
     * Slots 0 and 2 are registered in setVariable. Returning true tells the base class that a
     * rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) =
        when (localFieldId) {
            0 -> onChangeFragment(`object`, fieldId)
            1 -> onChangeIncludedLayout(`object`, fieldId)
            2 -> onChangeViewModel(`object`, fieldId)
            else -> false
        }

    /**
     * Only field id 0, a change of the whole object, marks the fragment dirty. All other property
     * ids are ignored.
     */
    private fun onChangeFragment(fragment: Any?, fieldId: Int): Boolean {

        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }

        return false
    }

    /**
     * Bit 0x2 appears in no mask tested in executeBindings. It only makes the binding pending, so
     * that the pass reaches executeBindingsOn(appBar).
     */
    private fun onChangeIncludedLayout(includedLayout: Any?, fieldId: Int): Boolean {

        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }

        return false
    }

    /**
     * Each property id gets its own bit. Judging by which masks read each value, 37 (0x8) drives
     * isLoading, 77 (0x20) isWorking, 14 (0x40) displayedGenres, 55 (0x80) selectedGenres, and 50
     * (0x10) both searchActive and the empty-list check.
     */
    private fun onChangeViewModel(viewModel: Any?, fieldId: Int): Boolean {

        when {
            fieldId == 0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
            fieldId == 37 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
            fieldId == 50 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
            fieldId == 77 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
            fieldId == 14 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
            fieldId == 55 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    /**
     * Every row in the genre list uses the same item layout, whatever the source id or item.
     */
    override fun getLayoutId(
        sourceId: Int,
        item: Any?
    ) = R.layout.item_genre

    /**
     * The flags are copied and cleared under the lock, so a change arriving during this pass
     * starts a new pass instead of being lost. Example: a change of property 55 alone gives 0x80.
     * That passes masks 0x1fd and 0x184, so only selectedGenres is read and only the save button
     * visibility is set.
     */
    override fun executeBindings() {
        var updatemSelectedGenres: Long
        synchronized(this) {
            updatemSelectedGenres = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = this.mFragment
        val viewModel = this.mViewModel
        var listener: GenreClickHandler?
        if (0x145L and updatemSelectedGenres != 0L && fragment != null) {
            listener = genreClickHandler

            if (listener == null) {
                listener = GenreClickHandler()
                genreClickHandler = listener
            }
            listener.fragment = fragment
        } else {
            listener = null
        }

        // These defaults stay in place when the view model is null or its bits are clean.
        var genres: List<*>? = null
        var visible2 = false
        var isGenresEmpty = false
        var visible = false
        var isGenresLoading = false
        var isSearchLoading = false
        var isGenquery2 = false
        if (0x1fdL and updatemSelectedGenres != 0L) {
            isGenresLoading = updatemSelectedGenres and 0x10cL != 0L && if (viewModel != null) viewModel.isLoading else false
            isSearchLoading = updatemSelectedGenres and 0x124L != 0L && if (viewModel != null) viewModel.isWorking else false
            if (updatemSelectedGenres and 0x155L != 0L) {
                genres = if (viewModel != null) viewModel.displayedGenres else null
                if (updatemSelectedGenres and 0x154L != 0L) {
                    // A null list counts as size 0, so it takes the empty path and keeps the list
                    // hidden.
                    val size = genres?.size ?: 0
                    visible2 = updatemSelectedGenres and 0x144L != 0L && size != 0
                    isGenresEmpty = size == 0
                    // 0x400 asks for the search state below when the list is empty
                    updatemSelectedGenres = if (isGenresEmpty) {
                        updatemSelectedGenres or 0x400L
                    } else {
                        updatemSelectedGenres or 0x200L
                    }
                }
            }
            if (updatemSelectedGenres and 0x184L != 0L) {
                val selectedGenres = if (viewModel != null) viewModel.selectedGenres else null
                visible = !(selectedGenres?.isEmpty() ?: true)
            }
            if (updatemSelectedGenres and 0x114L != 0L && viewModel != null) {
                isGenquery2 = viewModel.searchActive
            }
        }

        // On an empty list, searchActive is read even when its own bits are clean, because the
        // empty-state text depends on it.
        if (updatemSelectedGenres and 0x400L != 0L && viewModel != null) {
            isGenquery2 = viewModel.searchActive
        }

        var visibility3 = false
        // The empty text shows only when the list is empty and a search is active. For example,
        // zero genres with searchActive false leaves it hidden.
        if (0x154L and updatemSelectedGenres != 0L && isGenresEmpty) {
            visibility3 = isGenquery2
        }

        if (java.lang.Long.compare(updatemSelectedGenres and 0x184L, 0L) != 0) {
            ViewBindingAdapters.setVisible(saveButton, visible)
        }

        if (java.lang.Long.compare(updatemSelectedGenres and 0x100L, 0L) != 0) {
            // The hint depends on no variable, so it is set only on a full rebind.
            appBar.setHint(root.resources.getString(R.string.genres_hint_search))
        }

        if (java.lang.Long.compare(updatemSelectedGenres and 0x114L, 0L) != 0) {
            appBar.setValid(isGenquery2)
        }

        if (java.lang.Long.compare(updatemSelectedGenres and 0x10cL, 0L) != 0) {
            genresLoading.setLoading(isGenresLoading)
        }

        if (java.lang.Long.compare(updatemSelectedGenres and 0x124L, 0L) != 0) {
            searchLoading.setLoading(isSearchLoading)
        }

        if (0x154L and updatemSelectedGenres != 0L) {
            ViewBindingAdapters.setVisible(emptyStateText, visibility3)
        }

        if (0x144L and updatemSelectedGenres != 0L) {
            ViewBindingAdapters.setVisible(genresList, visible2)
        }

        if (0x145L and updatemSelectedGenres != 0L) {
            // mCallback196 supplies each item's layout through getLayoutId.
            RecyclerBindingAdapters.setItems(genresList, genres, mCallback196, listener, null, null, 0, null, 0, true)
        }

        // The included search binding runs after this binding's setters, so the hint and valid
        // state set above are applied in the same pass.
        executeBindingsOn(appBar)
    }

    /**
     * Handles taps on genre rows. It flips the item's selected flag, adds the item to or removes
     * it from the view model's selectedGenres, and notifies properties 14 and 55 so that the list
     * and the save button visibility are rebound.
     */
    class GenreClickHandler : ItemClickListener {

        var fragment: ChooseGenresFragment? = null

        override fun onClick(index: View, index1: Any?, index2: Int) {
            val m = fragment
            if (index1 is PlaylistGenreItem) {
                val genre = index1
                // Elevation comes from the state before the toggle below. A selected item being
                // deselected drops to 0, and an unselected item being selected rises to 12.
                index.elevation = if (genre.isSelected()) 0f else 12f
                val viewModel = m!!.viewModel as ChooseGenresViewModel

                genre.selected = !genre.isSelected()
                if (genre.isSelected()) {
                    viewModel.selectedGenres.add(genre)
                } else {
                    viewModel.selectedGenres.remove(genre)
                }

                viewModel.notifyPropertyChanged(14)
                viewModel.notifyPropertyChanged(55)
            }
        }
    }

    companion object {

        /**
         * Nine slots, matching the count passed to mapBindings.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)
        val sViewsWithIds: SparseIntArray

        init {
            // The AppBarLayout at slot 2 includes layout_search, mapped to slot 7, which the
            // constructor reads as appBar.
            sIncludes.setIncludes(2, arrayOf("layout_search"), intArrayOf(7), intArrayOf(R.layout.layout_search))

            val viewsWithIds = SparseIntArray()
            // The toolbar is found by its id and stored in slot 8, which the constructor passes to
            // the parent.
            viewsWithIds.put(R.id.toolbar, 8)
            sViewsWithIds = viewsWithIds
        }
    }
}
