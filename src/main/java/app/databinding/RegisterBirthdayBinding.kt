/*
 * Binds a country-selection screen to a RegisterBirthdayFragment and a CountrySelectViewModel,
 * driving overlay, progress, empty-state and list views. Setting a variable, or a change to an
 * observed property of the fragment, the view model or the selected country, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under a lock,
 * recomputes the affected values and updates only the matching views. The country list uses the
 * layout from getLayoutId and a CountryClickHandler, which records the tapped country as selected
 * in the view model and closes the overlay.
 */
package app.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.muzal.app.R
import com.renrerel.app.callback.LayoutCallback
import app.ui.actions2.CountryItem
import app.ui.actions2.CountrySelectViewModel
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.binding.ViewBindingAdapters
import util.HelperUtils
import net.zenvevik.progresslayouts.ProgressScrollView
import net.zenvevik.ui.views.ExEditText

/**
 * Takes the array from mapBindings and passes the superclass its typed views by index. The 3 is
 * the number of observable slots; ids 0 to 2 appear in onFieldChange.
 */
class RegisterBirthdayBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : FragmentRegisterBirthdayBinding(
    component, view, 3,
    bindings[6] as ImageView?, bindings[13] as ImageButton?, bindings[11] as MaterialButton?,
    bindings[12] as ExEditText?, bindings[7] as RecyclerView?, bindings[9] as Toolbar?,
    bindings[2] as MaterialButton?, bindings[3] as MaterialButton?, bindings[10] as TextView?
), LayoutCallback.Listener {

    // The bound views are collected once and handed to the superclass constructor.
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds))

    val rootLayout: FrameLayout
    val progressScrollView: ProgressScrollView
    val emptyContainer: FrameLayout
    val searchIcon: ImageView
    val emptyText: TextView
    /**
     * Created on the first bind that has a fragment and reused afterwards; each bind replaces only
     * its fragment.
     */
    var countryClickHandler: CountryClickHandler? = null
    /**
     * A LayoutCallback reporting back to this binding, passed with the country list to setItems.
     */
    val clickListener: BindingRecyclerAdapter
    /**
     * Starts with all bits set until invalidateAll in init narrows it to 0x100.
     */
    var mDirtyFlags: Long = -1L

    init {
        logo.setTag(null)
        rootLayout = bindings[0] as FrameLayout
        rootLayout.setTag(null)
        progressScrollView = bindings[1] as ProgressScrollView
        progressScrollView.setTag(null)
        emptyContainer = bindings[4] as FrameLayout
        emptyContainer.setTag(null)
        searchIcon = bindings[5] as ImageView
        searchIcon.setTag(null)
        emptyText = bindings[8] as TextView
        emptyText.setTag(null)
        monthList.setTag(null)
        titleText.setTag(null)
        continueButton.setTag(null)
        view.setTag(R.id.dataBinding, this)
        clickListener = LayoutCallback(this, 1)
        invalidateAll()
    }

    /**
     * Hides the keyboard and closes the overlay on any tap, then applies a country selection only
     * when the item is a CountryItem.
     */
    class CountryClickHandler : ItemClickListener {
        var fragment: RegisterBirthdayFragment? = null

        override fun onClick(view: View, item: Any?, position: Int) {
            val regFragment = fragment!!
            HelperUtils.hideKeyboard(regFragment, view)
            regFragment.countriesOverlayVisible = false
            if (item is CountryItem) {
                val vm = regFragment.viewModel
                vm.selectedCountry = item
                // Selection is marked by code. With codes A, B and C and a tap on B, only B
                // becomes selected; every entry that shares B's code would be selected too.
                for (country in vm.allCountries) {
                    country.selected = country.code == item.code
                }
                vm.updateCountries(vm.allCountries)
            }
        }
    }

    /**
     * Copies the dirty bits and clears them under the lock, so changes during the pass are kept
     * for the next one. 0x100 is part of every mask, so a full rebind touches every view.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val fragment: RegisterBirthdayFragment? = this.fragment
        var isSearchActive: Boolean = false
        var visibility: Boolean = false
        var viewModelQuery: String? = null
        var listString: List<CountryItem>? = null
        var checkEmptyCountries: Boolean = false
        var viewModelSelectedCountryName: String? = null
        var viewModelBusy: Boolean = false
        var showOverlay: Boolean = false
        var clickHandler: CountryClickHandler? = null
        val viewModel: CountrySelectViewModel? = this.viewModel
        // Each bit of the dirty flags marks a changed variable or observed property.
        if ((dirtyFlags and 413L) != 0L) {
            // 265 is 0x100 | 0x8 | 0x1, which covers fragment property 10. With no fragment, the
            // overlay stays hidden.
            showOverlay = (dirtyFlags and 265L) != 0L && fragment != null && fragment.countriesOverlayVisible
            // 389 is 0x100 | 0x80 | 0x4 | 0x1, the same mask that updates the list, so handler and
            // list always change together.
            if ((dirtyFlags and 389L) != 0L && fragment != null) {
                if (countryClickHandler == null) countryClickHandler = CountryClickHandler()
                clickHandler = countryClickHandler
                countryClickHandler!!.fragment = fragment
            }
            if ((dirtyFlags and 273L) != 0L) {
                // A null fragment gives false, which shows the search icon and hides the logo.
                isSearchActive = fragment?.searchActive ?: false
                visibility = !isSearchActive
            }
        }
        if ((dirtyFlags and 487L) != 0L) {
            // 292 is 0x100 | 0x20 | 0x4, which covers view-model property 3.
            viewModelBusy = (dirtyFlags and 292L) != 0L && viewModel != null && viewModel.isBusy
            if ((dirtyFlags and 262L) != 0L) {
                val selectedCountry: CountryItem? = viewModel?.selectedCountry
                // Moves slot 1 onto the current selected country, so a change inside that object
                // sets 0x2 on the next pass. A null country clears the slot.
                updateRegistration(1, selectedCountry)
                viewModelSelectedCountryName = selectedCountry?.name
            }
            if ((dirtyFlags and 324L) != 0L) {
                viewModelQuery = viewModel?.searchQuery
            }
            if ((dirtyFlags and 389L) != 0L) {
                listString = viewModel?.countries
                if ((dirtyFlags and 388L) != 0L) {
                    // A null list gives false, so the empty text shows only for a list that exists
                    // and has no items.
                    checkEmptyCountries = listString?.isEmpty() ?: false
                }
            }
        }
        if ((dirtyFlags and 273L) != 0L) {
            // The logo and the search icon are always set to opposite visibility.
            ViewBindingAdapters.setVisible(logo, isSearchActive)
            ViewBindingAdapters.setVisible(searchIcon, visibility)
        }
        if ((dirtyFlags and 292L) != 0L) {
            progressScrollView.setLoading(viewModelBusy)
        }
        if ((dirtyFlags and 265L) != 0L) {
            ViewBindingAdapters.setVisible(emptyContainer, showOverlay)
        }
        if ((dirtyFlags and 388L) != 0L) {
            ViewBindingAdapters.setVisible(emptyText, checkEmptyCountries)
        }
        if ((dirtyFlags and 389L) != 0L) {
            // The handler is null when no fragment was bound in this pass.
            RecyclerBindingAdapters.setItems(monthList, listString, clickListener, clickHandler, null, null, 0, null as Int?, 0, false)
        }
        if ((dirtyFlags and 324L) != 0L) {
            // confirmButton shows the view model's current search query text.
            TextViewBindingAdapter.setText(confirmButton, viewModelQuery)
        }
        if ((dirtyFlags and 262L) != 0L) {
            // continueButton shows the selected country's name, or no text when nothing is
            // selected.
            TextViewBindingAdapter.setText(continueButton, viewModelSelectedCountryName)
        }
    }

    /**
     * No included layouts exist here, so only this binding's own bits count.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * 0x100 is in every mask tested by executeBindings, so the next pass reapplies every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Local id 0 is the fragment, 1 the selected country and 2 the view model. View-model property
     * 53 sets 0x2, the same bit as a change to the selected country object, so either refreshes
     * the displayed name. Unknown ids set nothing and return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                } else if (fieldId == 10) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                } else if (fieldId == 50) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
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
                } else if (fieldId == 3) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                } else if (fieldId == 13) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                    return true
                } else if (fieldId == 53) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                } else if (fieldId == 74) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Accepts only ids 31 (fragment) and 72 (view model). Each call re-registers the slot, marks
     * the variable's bit and schedules a rebind; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (31 == variableId) {
            updateRegistration(0, variable as RegisterBirthdayFragment?)
            this.fragment = variable
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            updateRegistration(2, variable as CountrySelectViewModel?)
            this.viewModel = variable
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
     * Every country row uses the same layout, whatever its type or value.
     */
    override fun getLayoutId(itemType: Int, item: Any?): Int {
        return R.layout.item_country
    }

    companion object {
        private val sViewsWithIds: SparseIntArray

        /**
         * No includes are passed to mapBindings. These five ids fill indices 9 to 13, which the
         * constructor casts to the toolbar, terms text, register button, search field and close
         * button.
         */
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar, 9)
            sViewsWithIds.put(R.id.tv_terms, 10)
            sViewsWithIds.put(R.id.btn_register, 11)
            sViewsWithIds.put(R.id.et_search, 12)
            sViewsWithIds.put(R.id.btn_close, 13)
        }
    }
}
