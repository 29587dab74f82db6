/*
 * Binds the library screen to a PlaylistDetailViewModel, covering the progress state, the
 * visibility of a container and of the song list, the header button tint and swipe handling.
 * Presenter changes OR bits into mDirtyFlags under the lock and request a rebind. executeBindings
 * takes and clears those bits, reads loading, displayedSongs and unavailableSongs, and updates
 * only the views whose mask is dirty. Bits 0x1 to 0x10 come from change notifications and 0x20
 * from invalidateAll, while 0x40 and 0x80 are chosen inside executeBindings from the song count.
 */
package app.databinding

import com.renrerel.app.binding.ViewBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistDetailViewModel
import app.playlist2.PlaylistDetailsFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.muzal.app.R
import com.renrerel.app.ui.views.swipereveallayout.SwipeGroupState
import net.zenvevik.progresslayouts.ProgressFrameLayout
import ui.binding.SwipeRevealAttachListener

class LibraryBinding :BaseFabListBinding {

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x20, the
     * full-rebind bit.
     */
    var mDirtyFlags = -1L
    val progressLayout: ProgressFrameLayout
    val container: LinearLayout

    /**
     * There are no included layouts, so only this binding's own flags count.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * 0x20 alone is enough, because every view-writing mask below contains it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 32
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, other: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(other as PlaylistDetailsFragment?, fieldId)
            1 -> return onChangePresenter(other as PlaylistDetailViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(ViewModel: PlaylistDetailsFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Field ids 37, 16 and 69 map to 0x4, 0x8 and 0x10. 0x4 feeds only busy, while 0x8 and 0x10
     * feed the song-count reads.
     */
    private fun onChangePresenter(Presenter: PlaylistDetailViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        if (fieldId == 16) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        if (fieldId == 69) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (31 == variableId) {
            variable as PlaylistDetailsFragment?
        } else if (72 == variableId) {
            setPresenter(variable as PlaylistDetailViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Registered as local id 1, matching the onFieldChange branch that routes to
     * onChangePresenter.
     */
    fun setPresenter(Presenter: PlaylistDetailViewModel?) {
        updateRegistration(1, Presenter)
        mPresenter = Presenter
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(72)
        requestRebind()
    }

    override fun executeBindings() {
        var busy = false
        var songMode2Runnable_isEmpty = false
        var containerVisibleGONE = false
        var recyclerViewVisibleGONE = false
        // Taken and cleared in one locked step, so changes made during the pass trigger another
        // pass.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val Presenter = mPresenter
        if (dirtyFlags and 0x3eL != 0L) {
            // loading is read only for 0x20, 0x4 or 0x2; a null presenter counts as not loading.
            busy = dirtyFlags and 0x26L != 0L &&
                    Presenter != null &&
                    Presenter.loading
            if (dirtyFlags and 0x3aL != 0L) {
                val displayedSongs = Presenter?.displayedSongs
                val songSize = displayedSongs?.size ?: 0
                // True only when exactly one song is displayed. For example, 1 song sets 0x80,
                // while 0 or 3 songs set 0x40.
                songMode2Runnable_isEmpty = songSize == 1
                dirtyFlags =
                    if (songMode2Runnable_isEmpty) dirtyFlags or 0x80L else dirtyFlags or 0x40L
                // The list shows for any non-empty song list; a null presenter or list counts as
                // size 0 and hides it.
                recyclerViewVisibleGONE = dirtyFlags and 0x2AL != 0L && songSize > 0
            }
        }
        // unavailableSongs is read only on the 0x80 branch chosen above; a null presenter counts
        // as zero.
        val noUnavailableSongs = dirtyFlags and 0x80L != 0L &&
                (Presenter?.unavailableSongs ?: 0) == 0
        val dirtyContainer = dirtyFlags and 0x3AL
        // The container shows only with exactly one song and no unavailable songs; 1 song with 2
        // unavailable hides it.
        if (dirtyContainer != 0L && songMode2Runnable_isEmpty) {
            containerVisibleGONE = noUnavailableSongs
        }
        // Runs only on a full rebind. Listeners are cleared first so repeated full rebinds leave a
        // single SwipeRevealAttachListener, whose new SwipeGroupState with exclusiveMode set
        // serves every child attached afterwards.
        if (dirtyFlags and 0x20L != 0L) {
            btnHeaderPlay.iconTint = null
            val view = recyclerView
            val swipeGroupState = SwipeGroupState()
            swipeGroupState.exclusiveMode = true
            view.clearOnChildAttachStateChangeListeners()
            view.addOnChildAttachStateChangeListener(SwipeRevealAttachListener(swipeGroupState))
        }
        if (dirtyFlags and 0x26L != 0L) {
            progressLayout.setLoading(busy)
        }
        if (dirtyContainer != 0L) {
            ViewBindingAdapters.setVisible(container, containerVisibleGONE)
        }
        if (dirtyFlags and 0x2AL != 0L) {

            ViewBindingAdapters.setVisible(recyclerView, recyclerViewVisibleGONE)
        }
    }
    companion object {
        /**
         * These views have no binding expressions and are found by id at indexes 4 to 6; no
         * included layouts are passed to mapBindings.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.toolbar, 4)
            sViewsWithIds.put(R.id.btn_settings, 5)
            sViewsWithIds.put(R.id.btn_add_song, 6)
        }
    }

    constructor(component: DataBindingComponent?, root: View) : this(
        component, root, ViewDataBinding.mapBindings(
            component,
            root,
            7,
            null,
            sViewsWithIds
        )
    )

    /**
     * 2 is the number of local field ids, matching the two branches in onFieldChange. Bound views
     * have their tags cleared and the root is tagged before invalidateAll queues the first full
     * pass.
     */
    private constructor(component: DataBindingComponent?, root: View, vars: Array<Any?>) : super(component, root, 2, vars[6] as FloatingActionButton?,vars[3] as MaterialButton?, vars[5] as MaterialButton, vars[2] as RecyclerView, vars[4] as Toolbar){

        btnHeaderPlay.setTag(null)
        progressLayout = vars[0] as ProgressFrameLayout
        progressLayout.setTag(null)
        container = vars[1] as LinearLayout
        container.setTag(null)
        recyclerView.setTag(null)

        setRootTag(root)
        invalidateAll()

    }

}
