/*
 * Binds a country-picker screen's views to an account-details fragment and a register view model,
 * and redraws only the views whose inputs changed. Changes arrive through setVariable or
 * onFieldChange. Each of these ORs a bit into dirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, and tests masks to decide which values to read
 * and which views to set. Registrations in slots 0 to 3 route change events from the user,
 * fragment, selected country and view model back to onFieldChange, and list clicks go through one
 * reused CountryClickHandler.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions2.CountryItem
import app.ui.listeners.RegisterViewModel
import menu.UserProfile
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.muzal.app.R
import com.renrerel.app.binding.RecyclerBindingAdapters
import com.renrerel.app.callback.LayoutCallback
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter
import com.renrerel.app.ui.adapter.ItemClickListener
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment
import net.zenvevik.progresslayouts.ProgressScrollView
import net.zenvevik.ui.views.ExEditText
import util.HelperUtils

/**
 * The mapped view array is passed to the base binding by index: slots 10 to 14 come from
 * sViewsWithIds and the rest are tagged views. The 4 matches the four registration slots 0 to 3
 * used by updateRegistration and onFieldChange.
 */
class CountryPickerBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) :
    AccountDetailsBaseBinding(
        component, view,
        4,
        os[7] as ImageView?,
        os[14] as ImageButton?,
        os[12] as MaterialButton?,
        os[3] as ExEditText?,
        os[13] as ExEditText?,
        os[8] as RecyclerView?,
        os[11] as TextInputLayout?,
        os[10] as Toolbar?,
        os[4] as MaterialButton?
    ), LayoutCallback.Listener {
    /**
     * Pending-change bits: 1 user (also view-model field 70), 2 fragment, 4 selected country (also
     * view-model field 53), 8 view model, 16 and 32 fragment fields 10 and 50, 64, 128 and 256
     * view-model fields 3, 19 and 74, and 512 full invalidation. It starts at -1, so every bit is
     * set and hasPendingBindings is true until the first executeBindings clears it.
     */
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * Created lazily in executeBindings and kept across rebinds; only its fragment reference is
     * replaced on each pass.
     */
    @JvmField
    var countryClickHandler: CountryClickHandler? = null
    @JvmField
    val backgroundContainer: FrameLayout
    @JvmField
    val loadingScrollView: ProgressScrollView
    @JvmField
    val titleView: TextView
    @JvmField
    val searchContainer: FrameLayout
    @JvmField
    val clearSearchIcon: ImageView
    @JvmField
    val emptyStateText: TextView
    /**
     * Created in init with this binding as its listener, so getLayoutId below chooses the row
     * layout; it is handed to every setItems call.
     */
    @JvmField
    val adapterListener: BindingRecyclerAdapter
    /**
     * Reads the flags under the same lock the writers use, so a bit set from another thread is
     * seen.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns 512 rather than ORing it, because 512 is in every mask tested in executeBindings, so
     * every view is set on the next pass whatever the other bits were.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 512
        }
        requestRebind()
    }

    /**
     * Dispatches by registration slot: 0 user, 1 fragment, 2 selected country, 3 view model.
     * Returning false for an unknown slot or field reports that nothing needs rebinding.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeClientModel(`object` as UserProfile?, fieldId)
            1 -> return onChangeFragment(`object` as AccountDetailsFragment?, fieldId)
            2 -> return onChangeViewModelCountryItem(`object` as CountryItem?, fieldId)
            3 -> return onChangeViewModel(`object` as RegisterViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeClientModel(ClientModel: UserProfile?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }

    private fun onChangeFragment(Fragment: AccountDetailsFragment?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            return true
        } else if (fieldId == 10) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16
            }
            return true
        } else if (fieldId == 50) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCountryItem(ViewModelCountryItem: CountryItem?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        }
        return false
    }

    /**
     * Field 70 reuses the user bit 1 and field 53 the selected-country bit 4, so those view-model
     * changes trigger the same rereads as a change inside those objects.
     */
    private fun onChangeViewModel(ViewModel: RegisterViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            return true
        } else if (fieldId == 3) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 64
            }
            return true
        } else if (fieldId == 70) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        } else if (fieldId == 19) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 128
            }
            return true
        } else if (fieldId == 53) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        } else if (fieldId == 74) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 256
            }
            return true
        }
        return false
    }

    /**
     * Copies and zeroes dirtyFlags in one locked step, so changes that arrive during the pass are
     * kept for the next one. Each mask is the OR of the bits feeding one value, plus 512. For
     * example, fragment field 10 sets 16, which hits 530 (512+16+2) and reshows searchContainer
     * from countriesOverlayVisible, but misses 778, so the list is not reset.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val fragment = fragment
        val viewModel = viewModel
        var fragmentCountryPickerVisible = false
        var clickHandler: CountryClickHandler? = null
        var fragmentProfilePictureLoading = false
        var fragmentProfilePictureNotLoading = false
        // 826 is the union of every fragment-derived mask, so this block is skipped when only
        // view-model or user bits are set.
        if (dirtyFlags and 826 != 0L) {
            if (dirtyFlags and 530 != 0L && fragment != null) {
                fragmentCountryPickerVisible = fragment.countriesOverlayVisible
            }
            // Without a fragment the handler stays null, and the list is then bound with no click
            // handler.
            if (dirtyFlags and 778 != 0L && fragment != null) {
                clickHandler = countryClickHandler
                if (clickHandler == null) {
                    clickHandler = CountryClickHandler()
                    countryClickHandler = clickHandler
                }
                clickHandler.fragment = fragment
            }
            // With no fragment, searchActive reads as false, so ivProfilePic is hidden and
            // clearSearchIcon is shown.
            if (dirtyFlags and 546 != 0L) {
                if (fragment != null) {
                    fragmentProfilePictureLoading = fragment.searchActive
                }
                fragmentProfilePictureNotLoading = !fragmentProfilePictureLoading
            }
        }
        var viewModelUserInfoVisible = false
        var viewModelLoading = false
        var userEmail: String? = null
        var userName: String? = null
        var selectedCountryName: String? = null
        var viewModelGetVisibleCountries: List<CountryItem?>? = null
        var visibleCountriesEmpty = false
        if (dirtyFlags and 975 != 0L) {
            if (dirtyFlags and 648 != 0L && viewModel != null) {
                viewModelUserInfoVisible = viewModel.emailVisible
            }
            if (dirtyFlags and 584 != 0L && viewModel != null) {
                viewModelLoading = viewModel.isBusy
            }
            // Re-registers slot 0 on the current user so later changes inside that object arrive
            // as onFieldChange(0, …). A null user or view model leaves both texts null.
            if (dirtyFlags and 521 != 0L) {
                val user: UserProfile? = viewModel?.user
                updateRegistration(0, user)
                if (user != null) {
                    userEmail = user.email
                    userName = user.name
                }
            }
            // Re-registers slot 2 on the current selected country; a null selection leaves the
            // button text null.
            if (dirtyFlags and 524 != 0L) {
                val selectedCountry: CountryItem? = viewModel?.selectedCountry
                updateRegistration(2, selectedCountry)
                if (selectedCountry != null) {
                    selectedCountryName = selectedCountry.name
                }
            }
            if (dirtyFlags and 778 != 0L) {
                viewModelGetVisibleCountries = viewModel?.visibleCountries
                // A null list leaves visibleCountriesEmpty false, so the empty-state text stays
                // hidden; only a non-null list with zero items shows it.
                if (dirtyFlags and 776 != 0L && viewModelGetVisibleCountries != null) {
                    visibleCountriesEmpty = viewModelGetVisibleCountries.isEmpty()
                }
            }
        }
        // Views are written only after all values are read, each under the same mask that guarded
        // its value.
        if (dirtyFlags and 546 != 0L) {
            HelperUtils.setVisible(ivProfilePic, fragmentProfilePictureLoading)
            HelperUtils.setVisible(clearSearchIcon, fragmentProfilePictureNotLoading)
        }
        if (dirtyFlags and 521 != 0L) {
            // As written, the user's name goes to nameEtProfile and the email goes to titleView.
            TextViewBindingAdapter.setText(nameEtProfile, userName)
            TextViewBindingAdapter.setText(titleView, userEmail)
        }
        if (dirtyFlags and 584 != 0L) {
            loadingScrollView.setLoading(viewModelLoading)
        }
        if (dirtyFlags and 648 != 0L) {
            HelperUtils.setVisible(titleView, viewModelUserInfoVisible)
        }
        if (dirtyFlags and 530 != 0L) {
            HelperUtils.setVisible(searchContainer, fragmentCountryPickerVisible)
        }
        if (dirtyFlags and 776 != 0L) {
            HelperUtils.setVisible(emptyStateText, visibleCountriesEmpty)
        }
        if (dirtyFlags and 778 != 0L) {
            // Only the list, adapter and click handler vary; the remaining arguments are fixed
            // constants.
            RecyclerBindingAdapters.setItems(
                addressListRv,
                viewModelGetVisibleCountries,
                adapterListener,
                clickHandler,
                null,
                null,
                0,
                null,
                0,
                false
            )
        }
        if (dirtyFlags and 524 != 0L) {
            TextViewBindingAdapter.setText(btnChange, selectedCountryName)
        }
    }

    /**
     * A recognised variable is registered in its slot, stored, flagged and announced, and then a
     * rebind is requested. Any other id returns false, so the caller knows it was not consumed.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 31 is the fragment variable, 72 the view model variable
        if (31 == variableId) {
            val fragment = variable as AccountDetailsFragment?
            updateRegistration(1, fragment)
            this.fragment = fragment
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            notifyPropertyChanged(31)
            requestRebind()
        } else if (72 == variableId) {
            val viewModel = variable as RegisterViewModel?
            updateRegistration(3, viewModel)
            this.viewModel = viewModel
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            notifyPropertyChanged(72)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Maps 15 view slots from the inflated root with no included layouts; ids in sViewsWithIds
     * fill slots 10 to 14.
     */
    constructor(
        component: DataBindingComponent?,
        root: View
    ) : this(
        component,
        root,
        ViewDataBinding.mapBindings(
            component,
            root,
            15,
            null,
            sViewsWithIds
        )
    ) {
    }

    /**
     * Runs after the base constructor, so the base-class views already exist. Mapped views have
     * their tags cleared, the root is tagged, and invalidateAll schedules a full first bind.
     */
    init {
        ivProfilePic.setTag(null)
        nameEtProfile.setTag(null)
        backgroundContainer = os[0] as FrameLayout
        backgroundContainer.setTag(null)
        loadingScrollView = os[1] as ProgressScrollView
        loadingScrollView.setTag(null)
        titleView = os[2] as TextView
        titleView.setTag(null)
        searchContainer = os[5] as FrameLayout
        searchContainer.setTag(null)
        clearSearchIcon = os[6] as ImageView
        clearSearchIcon.setTag(null)
        emptyStateText = os[9] as TextView
        emptyStateText.setTag(null)
        addressListRv.setTag(null)
        btnChange.setTag(null)
        setRootTag(view)
        adapterListener = LayoutCallback(this, 1)
        invalidateAll()
    }

    /**
     * Returns the same row layout for every item, whatever the source id or item.
     */
    override fun getLayoutId(sourceId: Int, item: Any?): Int {
        return R.layout.item_country
    }

    /**
     * Holds the fragment last assigned in executeBindings; onClick throws if it was never set.
     */
    class CountryClickHandler : ItemClickListener {
        @JvmField
        var fragment: AccountDetailsFragment? = null

        override fun onClick(
            v: View,
            item: Any?,
            position: Int
        ) {
            // Hides the keyboard and closes the overlay for any clicked item, even one that is not
            // a CountryItem.
            val fragment = fragment!!
            HelperUtils.hideKeyboard(fragment, v)
            fragment.countriesOverlayVisible = false
            if (item is CountryItem) {
                val viewModel = fragment.viewModel
                val country = item
                viewModel.selectedCountry = country
                // mark only the chosen country as selected
                for (countryItem in viewModel.countries) {
                    // Compares by code, so every entry sharing the chosen code ends up selected
                    // and all others are cleared.
                    countryItem.selected = countryItem.code == country.code
                }
                // Republishes the full countries list with the updated selected flags.
                viewModel.showCountries(viewModel.countries)
            }
        }
    }

    /**
     * Ids without binding expressions, mapped to the fixed slots the constructor hands to the base
     * class: toolbar 10, name input 11, save 12, search 13, close 14.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar, 10)
            sViewsWithIds.put(R.id.text_input_layout_name, 11)
            sViewsWithIds.put(R.id.btn_save, 12)
            sViewsWithIds.put(R.id.et_search, 13)
            sViewsWithIds.put(R.id.btn_close, 14)
        }
    }
}
