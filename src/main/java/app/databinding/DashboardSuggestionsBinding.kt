/*
 * Binds a DashboardFragment and a SuggestionsWidget to one RecyclerView of suggestions.
 * setVariable records which input changed in mDirtyFlags and requests a rebind. executeBindings
 * reads and clears the flags, then hands the widget's suggestions, the fragment's stateHolder and
 * a cached SuggestionClickHandler to the list. The handler sends taps on the all-genres entry and
 * on single genres to different navigation actions. Only the fragment is observed, so a new widget
 * reaches the list only through setVariable.
 */
package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.muzal.app.R
import com.renrerel.app.ui.dashboard.DashboardFragment
import app.dashboard.models.AllGenresItem
import app.dashboard.models.DashboardDirections
import app.dashboard.models.DashboardGenreItem
import app.dashboard.models.SuggestionsWidget
import app.dashboard.models.SuggestionItem
import app.errors.UiCallback
import navigation.NavHelper
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.binding.RecyclerBindingAdapters

/**
 * mapBindings uses one slot with no includes or id table, so slot 0 holds the RecyclerView. The 1
 * passed up is the single observed slot, the fragment.
 */
class DashboardSuggestionsBinding(
    bindingComponent: DataBindingComponent?,
    root: View
) : DashboardBinding(
    bindingComponent,
    root,
    1,
    ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0] as RecyclerView?
) {

    // fields
    @JvmField
    var suggestionClickHandler: SuggestionClickHandler? = null

    // runtime fields
    // 0x1 fragment, 0x2 viewModel, 0x4 rebind all
    @JvmField
    var mDirtyFlags: Long = -1L

    init {
        recycler.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // invalidateAll sets 0x4, which the 0x7 mask in executeBindings covers, so the first pass
        // fills the list.
        invalidateAll()
    }

    override fun setVariable(
        variableId: Int,
        value: Any?
    ): Boolean {
        when (variableId) {
            // fragment
            12 -> {
                updateRegistration(0, (value as DashboardFragment?))
                this.mFragment = value
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                notifyPropertyChanged(12)
                requestRebind()
                return true
            }
            // viewModel
            36 -> {
                // Unlike the fragment, the widget is not registered for observation, so its own
                // property changes never trigger a rebind here.
                this.mViewModel = value as SuggestionsWidget?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                notifyPropertyChanged(36)
                requestRebind()
                return true
            }
        }
        return false
    }

    override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int
    ): Boolean {
        return when (localFieldId) {
            0 -> onChangeFragment(obj as DashboardFragment?, fieldId)
            else -> false
        }
    }

    /**
     * Only field id 0 marks the fragment dirty; any other id returns false.
     */
    private fun onChangeFragment(
        cls: DashboardFragment?,
        bit: Int
    ): Boolean {
        when (bit) {
            0 -> synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            else -> return false
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * With no included layouts, pending work depends only on this binding's flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * A change to either input, or a full rebind, reloads the list, since 0x7 covers all three
     * bits. A null widget passes a null item list, and a null fragment passes a null stateHolder
     * and listener.
     */
    public override fun executeBindings() {
        var viewModelSuggestions: List<SuggestionItem>? = null
        var stateHolder: BindingRecyclerAdapter? = null
        var suggestionClickHandlerVal: SuggestionClickHandler? = null
        var fl = 0L
        synchronized(this) {
            fl = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModelVal = mViewModel
        val fragmentVal = mFragment
        if (fl and 0x7L != 0L) {
            if (viewModelVal != null) {
                viewModelSuggestions = viewModelVal.suggestions
            }
            if (fragmentVal != null) {
                stateHolder = fragmentVal.stateHolder
                // One handler is reused and only re-pointed at the current fragment, so the list
                // keeps the same listener object.
                var handler = suggestionClickHandler
                if (handler == null) {
                    handler = SuggestionClickHandler()
                    suggestionClickHandler = handler
                }
                handler.fragment = fragmentVal
                suggestionClickHandlerVal = handler
            }
        }
        if (fl and 0x7L != 0L) {
            RecyclerBindingAdapters.setItems(
                recycler,
                viewModelSuggestions,
                stateHolder,
                suggestionClickHandlerVal,
                null,
                null,
                0,
                null,
                0,
                true
            )
        }
    }

    class SuggestionClickHandler : ItemClickListener {
        @JvmField
        var fragment: DashboardFragment? = null

        override fun onClick(
            view: View,
            item: Any?,
            itemPosition: Int
        ) {
            // Throws NullPointerException if a click arrives before executeBindings has assigned a
            // fragment.
            val fragmentVal = fragment!!
            if (item is AllGenresItem) {
                fragmentVal.screenTracker.logEvent("Dashboard_SuggestionViewAll")
                // as? yields null when the activity isn't a UiCallback; showFragment is then
                // skipped, and navigation still happens.
                val activityAsUiCallback = fragmentVal.activity as? UiCallback
                activityAsUiCallback?.showFragment()
                val navController = NavHostFragment.findNavController(fragmentVal)
                val navDirections = ActionOnlyNavDirections(R.id.action_dashboard_to_choose_genres)
                NavHelper.navigate(navController, navDirections)
            } else if (item is DashboardGenreItem) {
                fragmentVal.screenTracker.logEvent("Dashboard_Suggestion")
                // The tapped genre's id is sent as a one-element id array, with false as the
                // second argument. Items of any other type do nothing.
                NavHelper.navigate(
                    NavHostFragment.findNavController(fragmentVal),
                    DashboardDirections.actionDashboardToUpdatePlaylist(
                        longArrayOf(item.genre.id),
                        false
                    )
                )
            }
        }
    }
}
