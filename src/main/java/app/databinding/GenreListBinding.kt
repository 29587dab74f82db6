/*
 * Drives the genre editing screen from two observables, an EditGenresFragment and a
 * PlaylistDetailViewModel, plus the included search bar binding. Setters and onFieldChange record
 * changes by OR-ing bits into mDirtyFlags under the object lock and then request a rebind.
 * executeBindings later takes and clears those bits in one locked step, reads the presenter, and
 * pushes button, progress, hint, search bar and list state to the views. Each view is written only
 * when a bit it depends on is set, so a single property change touches only the affected views.
 * Genre taps reach the presenter through a lazily created GenreItemBinder that is kept across
 * rebinds.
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
import app.playlist.PlaylistDetailViewModel
import app.playlist.PlaylistGenreItem
import app.ui.genres.EditGenresFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.binding.ViewBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import net.zenvevik.progresslayouts.ProgressFrameLayout

/**
 * Binds the genre editing screen: search bar include, progress layout, hint text, button and genre
 * list. Dirty bits are 0x1 view model, 0x2 included bar, 0x4 presenter object, 0x8/0x10/0x20/0x40
 * presenter fields 50/77 (or busy 3)/14/55 and 0x80 full rebind. Bits 0x100 and 0x200 are set only inside
 * executeBindings.
 */
class GenreListBinding:BaseToolbarListBinding,LayoutCallback.Listener  {
    /**
     * Created on the first binding pass that has a non-null view model and reused afterwards;
     * later passes only reassign its genre field.
     */
    var mItemBinder: GenreItemBinder? = null
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x80 before
     * any binding pass.
     */
    var mDirtyFlags = -1L
    val progressLayout: ProgressFrameLayout
    val hintText: TextView
    val clickListener: BindingRecyclerAdapter

    /**
     * Reports pending work if this binding has any dirty bit or if the included search bar binding
     * has its own, so both are flushed together.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return includedBar.hasPendingBindings()
    }

    /**
     * 0x80 alone is enough, because every view-writing branch in executeBindings tests a mask that
     * contains it. The included bar is invalidated separately since it keeps its own flags.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x80L }
        includedBar.invalidateAll()
        requestRebind()
    }

    /**
     * Local ids 0 and 2 match the updateRegistration calls in setViewModel and setPresenter. Any
     * other id, and any unhandled field id below, returns false so the change is ignored.
     */
    override fun onFieldChange(localFieldId: Int, other: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(other as EditGenresFragment?, fieldId)
            1 -> return onChangeIncludedBar(other as LayoutSearchBinding?, fieldId)
            2 -> return onChangePresenter(other as PlaylistDetailViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(ViewModel: EditGenresFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeIncludedBar(IncludedBar: LayoutSearchBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Field id 0 stands for a change of the whole object and marks 0x4, which appears in nearly
     * every mask in executeBindings; the other ids dirty only the views that read that property.
     */
    private fun onChangePresenter(Presenter: PlaylistDetailViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        if (fieldId == 50) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        // Bit 0x10 feeds only mask 0x94, so either id refreshes just the progress layout.
        if (fieldId == 77 || fieldId == 3) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        if (fieldId == 14) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        if (fieldId == 55) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Returns true only for the ids 31 and 72; the cast throws if a value of another type is
     * passed for either id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (31 == variableId) {
            setViewModel(variable as EditGenresFragment?)
        } else if (72 == variableId) {
            setPresenter(variable as PlaylistDetailViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }


    /**
     * updateRegistration moves the change listener to this presenter under local id 2 before the
     * dirty bit is set, so its later property changes arrive at onChangePresenter.
     */
    fun setPresenter(Presenter: PlaylistDetailViewModel?) {
        updateRegistration(2, Presenter)
        mPresenter = Presenter
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(72)
        requestRebind()
    }

    fun setViewModel(ViewModel: EditGenresFragment?) {
        updateRegistration(0, ViewModel)
        mViewModel = ViewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(31)
        requestRebind()
    }

    override fun executeBindings() {
        var searchResults: List<PlaylistGenreItem>? = null
        var Presenter_getSearchActive2 = false
        var genres: List<PlaylistGenreItem>? = null
        var hintTextRunnableSearchEnabled = false
        var hintTextRunnableBusy = false
        var hintTextRunnableSearchEnabled2 = false
        var hintTextVisible = false
        var Presenter_getDisplayedGenres2_isEmpty = false
        val binderComponent: GenreItemBinder?
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val ViewModel = mViewModel
        val Presenter = mPresenter

        // 0xA5 is the list-items mask; with a null view model the binder handed to setItems is
        // null.
        if (dirtyFlags and 0xA5L != 0L &&
                ViewModel != null) {
            var valueItemBinder = mItemBinder
            if (valueItemBinder == null) {
                valueItemBinder = GenreItemBinder()
                mItemBinder = valueItemBinder
            }
            valueItemBinder.genre = ViewModel
            binderComponent = valueItemBinder
        } else
            binderComponent = null
        // 0xFD covers every low bit except 0x2, because a change in the included bar needs no
        // presenter reads here.
        if (dirtyFlags and 0xFDL != 0L) {
            // Example: a change to field 77 alone gives flags 0x10, which passes 0x94, so isBusy
            // is read; a null presenter leaves the progress layout not loading.
            hintTextRunnableBusy = dirtyFlags and 0x94L != 0L &&
                    Presenter != null &&
                    Presenter.isBusy
            if (dirtyFlags and 0xADL != 0L) {
                genres = Presenter?.displayedGenres

                if (dirtyFlags and 0xACL != 0L) {

                    // A null list counts as size 0, so a missing presenter yields the empty state.
                    val genresSize = genres?.size ?: 0

                    hintTextRunnableSearchEnabled2 = dirtyFlags and 0xA4L != 0L &&
                            genresSize != 0
                    Presenter_getDisplayedGenres2_isEmpty = genresSize == 0
                    // An empty list needs the search state for the hint below
                    dirtyFlags = if (Presenter_getDisplayedGenres2_isEmpty)
                        dirtyFlags or 0x200L
                    else
                        dirtyFlags or 0x100L
                }
            }

            if (dirtyFlags and 0xC4L != 0L) {
                searchResults = Presenter?.searchResults()

                // A null result leaves the button visible, because the elvis gives false and the
                // negation gives true; an empty list hides the button and a non-empty one shows
                // it.
                hintTextRunnableSearchEnabled = !(searchResults?.isEmpty() ?: false)
            }
            if (dirtyFlags and 0x8CL != 0L && Presenter != null) {
                Presenter_getSearchActive2 = Presenter.searchActive
            }
        }
        // Bit 0x200 is set above for an empty list, so searchActive is still read when only 0x20
        // is dirty and the 0x8C branch was skipped.
        if (dirtyFlags and 0x200L != 0L && Presenter != null) {
            Presenter_getSearchActive2 = Presenter.searchActive
        }
        val dirtyHint = dirtyFlags and 0xACL
        // The hint shows only for an empty list while search is active. For example, zero genres
        // with searchActive true shows the hint and hides the list, while zero genres with search
        // off hides both.
        if (dirtyHint != 0L && Presenter_getDisplayedGenres2_isEmpty) {
            hintTextVisible = Presenter_getSearchActive2
        }
        if (dirtyFlags and 0xC4L != 0L) {
            ViewBindingAdapters.setVisible(button, hintTextRunnableSearchEnabled)
        }
        if (dirtyFlags and 0x80L != 0L) {
            // Set only on a full rebind, as no observable field feeds this string.
            includedBar.hint = root.resources.getString(R.string.genres_hint_search)
        }
        if (dirtyFlags and 0x8CL != 0L) {
            // A null presenter writes false here.
            includedBar.valid = Presenter_getSearchActive2
        }
        if (dirtyFlags and 0x94L != 0L) {
            progressLayout.setLoading(hintTextRunnableBusy)
        }
        if (dirtyHint != 0L) {
            ViewBindingAdapters.setVisible(hintText, hintTextVisible)
        }
        if (dirtyFlags and 0xA4L != 0L) {
            ViewBindingAdapters.setVisible(recyclerView, hintTextRunnableSearchEnabled2)
        }
        if (dirtyFlags and 0xA5L != 0L) {
            RecyclerBindingAdapters.setItems(recyclerView, genres, clickListener, binderComponent, null, null, 0, null, 0, true)
        }
        // Flushed last so the hint and valid values assigned above take effect in this same pass.
        executeBindingsOn(includedBar)
    }

    companion object {
        /**
         * Eight views are mapped; the search layout is included under view 1 and lands at index 6.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(8)
        val sViewsWithIds = SparseIntArray()

        init {
            sIncludes.setIncludes(
                1,
                arrayOf("layout_search"),
                intArrayOf(6),
                intArrayOf(R.layout.layout_search)
            )
            // The toolbar has no binding expressions and is found by id at index 7.
            sViewsWithIds.put(R.id.toolbar, 7)
        }
    }

    /**
     * Every item uses item_genre, whatever its source id or value.
     */
    override fun getLayoutId(sourceId: Int, item: Any?): Int {
        return R.layout.item_genre
    }

    /**
     * Toggles a genre on tap. Elevation follows selected as read before toggleGenre runs: an
     * unselected item gets 12dp (24 px at density 2.0) and a selected one gets 0. Items that are
     * not PlaylistGenreItem are ignored.
     */
    class GenreItemBinder : ItemClickListener {
        var genre: EditGenresFragment? = null

        override fun onClick(v: View, item: Any?, index: Int) {
            // executeBindings assigns genre before handing this binder to setItems, and the !!
            // relies on that order.
            val fragment = genre!!
            if (item is PlaylistGenreItem) {
                v.elevation = (if (item.selected) 0f else 12f) *
                    fragment.resources.displayMetrics.density
                (fragment.viewModel as PlaylistDetailViewModel).toggleGenre(item)
            }
        }
    }

    /**
     * Maps the eight views from the inflated tree into an array, indexed as set up in the
     * companion object.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds))

    /**
     * 3 is the number of local field ids: view model, included bar and presenter.
     */
    private constructor(component: DataBindingComponent?, view: View, vars: Array<Any?>) : super(component, view, 3,
        vars[5] as MaterialButton,
        vars[6] as LayoutSearchBinding,
        vars[3] as RecyclerView,
        vars[7] as Toolbar) {
        button.setTag(null)
        // Registers the search bar binding as a child of this one.
        setContainedBinding(includedBar)
        (vars[0] as LinearLayout).setTag(null)
        (vars[1] as AppBarLayout).setTag(null)
        progressLayout = vars[2] as ProgressFrameLayout
        progressLayout.setTag(null)
        hintText = vars[4] as TextView
        hintText.setTag(null)
        recyclerView.setTag(null)
        setRootTag(view)
        clickListener = LayoutCallback(this, 1)
        // Queues the first pass with the full-rebind bit so every view gets its initial value.
        invalidateAll()

    }
}
