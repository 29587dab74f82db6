/*
 * Binds a MenuViewModel to the menu screen. Whether a user exists decides includedCard's
 * visibility. The user's email and an inactive-account error go to includedAnonymous, the whole
 * view model to includedProfile, the loading flag to the root ProgressLinearLayout and the app
 * version to a text view. Changes on the view model, its user and the includes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, pushes only the
 * affected values, then runs the three includes so they apply what it just set.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;
import com.renrerel.app.ui.menu.MenuFragment;

import menu.MenuViewModel;
import menu.UserProfile;
import net.zenvevik.progresslayouts.ProgressLinearLayout;

public class MenuFragmentBindingImpl extends AbstractMenuBinding {
    /**
     * Twelve binding slots; the static block places three included layouts inside the root view at
     * slots 2, 3 and 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Maps view ids to slots 5 to 11 so mapBindings can hand those views to the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1, 2 and 4 the includes, 8 the user, 16 the fragment, 32 the whole view model, 64
     * loading, 128 active state, 256 app version, 512 full refresh. 1024 and 2048 are only set on
     * the local copy in executeBindings.
     */
    public long mDirtyFlags;
    public final ProgressLinearLayout mboundView0;
    public final TextView mboundView1;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_menu_validate_email", "layout_anonymous", "layout_profile"}, new int[]{2, 3, 4}, new int[]{R.layout.layout_menu_validate_email, R.layout.layout_anonymous, R.layout.layout_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.btn_playlists, 6);
        sViewsWithIds.put(R.id.btn_sync, 7);
        sViewsWithIds.put(R.id.btn_settings, 8);
        sViewsWithIds.put(R.id.btn_feedback, 9);
        sViewsWithIds.put(R.id.btn_terms, 10);
        sViewsWithIds.put(R.id.btn_policy, 11);
    }

    public MenuFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private MenuFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] t) {
        // Slots follow the layout, not the field names. includedCard is the layout_anonymous
        // include at slot 3, and includedAnonymous is layout_menu_validate_email at slot 2. Each
        // text view comes from a button id; for example, textOne is btn_feedback at slot 9.
        super(bindingComponent, view, 6, (TextView) t[9], (TextView) t[6], (TextView) t[11], (TextView) t[8], (TextView) t[7], (TextView) t[10], (BaseLoginCardBinding) t[3], (BaseValidateEmailBinding) t[2], (StepsBinding) t[4], (Toolbar) t[5]);
        this.mDirtyFlags = -1L;
        // Makes each include a child of this binding, so a rebind request from an include is
        // routed through this one.
        setContainedBinding(this.includedCard);
        setContainedBinding(this.includedAnonymous);
        setContainedBinding(this.includedProfile);
        this.mboundView0 = (ProgressLinearLayout) t[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) t[1];
        this.mboundView1.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MenuViewModel viewModel = this.viewModel;
        boolean hasUser = true;
        UserProfile user3Value = null;
        boolean showNotActive;
        String email;
        boolean noUser;
        String appVersion;
        boolean loading;
        // 1000 is the sum of every bit read below (8, 32, 64, 128, 256, 512); with none of them
        // set, nothing is read from the view model.
        if ((1000 & dirtyFlags) != 0) {
            long activeFlag = dirtyFlags & 680;
            if (activeFlag != 0) {
                // A null view model counts as inactive, so showNotActive becomes true; 2048
                // records that case and 1024 the opposite.
                showNotActive = !(viewModel != null ? viewModel.getUserActive() : false);
                dirtyFlags |= showNotActive ? 2048L : 1024L;
            } else {
                showNotActive = false;
            }
            if ((552 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    user3Value = viewModel.getUser();
                }
                // Observing the current user under local id 3 makes property changes on the user
                // object set bit 8; passing null drops the previous listener.
                updateRegistration(3, user3Value);
                email = user3Value != null ? user3Value.getEmail() : null;
                // includedCard shows only when there is no user, which includes the case of a null
                // view model.
                noUser = user3Value == null;
            } else {
                email = null;
                noUser = false;
            }
            appVersion = (800 & dirtyFlags) != 0 && viewModel != null ? viewModel.getAppVersion() : null;
            loading = (608 & dirtyFlags) != 0 && viewModel != null ? viewModel.getIsLoading() : false;
        } else {
            appVersion = null;
            email = null;
            showNotActive = false;
            noUser = false;
            loading = false;
        }
        // the error line needs the user only while the account is not active
        if ((dirtyFlags & 2048) != 0) {
            // Example: if a user exists and getUserActive is false, showNotActive is true and bit
            // 2048 is set, the user here is non-null, and showError becomes true. An active user
            // sets 1024 instead, so hasUser goes false and the error is hidden.
            UserProfile user = viewModel != null ? viewModel.getUser() : user3Value;
            updateRegistration(3, user);
            if (user == null) {
                hasUser = false;
            }
        } else {
            hasUser = false;
        }
        long errorFlags = dirtyFlags & 680;
        boolean showError = errorFlags != 0 && showNotActive && hasUser;
        if ((dirtyFlags & 552) != 0) {
            this.includedCard.setVisible(noUser);
            this.includedAnonymous.setEmail(email);
        }
        if (errorFlags != 0) {
            this.includedAnonymous.setErrorVisible(showError);
        }
        if ((dirtyFlags & 544) != 0) {
            this.includedProfile.setModel(viewModel);
        }
        // Example: a loading change alone gives dirtyFlags 64. 64 & 608 passes here while the 680,
        // 552 and 800 tests fail, so only the loading state is written.
        if ((dirtyFlags & 608) != 0) {
            this.mboundView0.setLoading(loading);
        }
        if ((dirtyFlags & 800) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, appVersion);
        }
        // The includes run after their variables were set above, so they apply the new email,
        // visibility and model in this same pass.
        executeBindingsOn(this.includedAnonymous);
        executeBindingsOn(this.includedCard);
        executeBindingsOn(this.includedProfile);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include also counts, since that work runs inside this binding's
        // executeBindings.
        if (this.includedAnonymous.hasPendingBindings() || this.includedCard.hasPendingBindings() || this.includedProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 512 passes every masked test in executeBindings because each mask includes it; the
            // includes are reset too, so the whole screen is rewritten.
            this.mDirtyFlags = 512L;
        }
        this.includedAnonymous.invalidateAll();
        this.includedCard.invalidateAll();
        this.includedProfile.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object arg, int state) {
        // Dispatches by local registration id to the handler for that observed object; unknown ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedAnonymous((BaseValidateEmailBinding) arg, state);
            case 1:
                return onChangeIncludedProfile((StepsBinding) arg, state);
            case 2:
                return onChangeIncludedCard((BaseLoginCardBinding) arg, state);
            case 3:
                return onChangeViewModelUser3((UserProfile) arg, state);
            case 4:
                return onChangeFragment((MenuFragment) arg, state);
            case 5:
                return onChangeViewModel((MenuViewModel) arg, state);
            default:
                return false;
        }
    }

    private boolean onChangeIncludedAnonymous(BaseValidateEmailBinding arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludedProfile(StepsBinding arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeIncludedCard(BaseLoginCardBinding arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 is shared with view model field 70, so a property change on the user object and a
     * replaced user both rerun the user-dependent views.
     */
    private boolean onChangeViewModelUser3(UserProfile arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeFragment(MenuFragment arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Field 0 means the whole view model (bit 32). Field 37 is loading (64), 70 the user (8), 71
     * the active state (128) and 1 the app version (256). Any other id returns false and causes no
     * rebind.
     */
    private boolean onChangeViewModel(MenuViewModel arg1, int fieldId) {
        if (fieldId != 0) {
            if (fieldId == 37) {
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            }
            if (fieldId == 70) {
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            }
            if (fieldId == 71) {
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            }
            if (fieldId != 1) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (31 == variableId) {
            MenuFragment fragment = (MenuFragment) variable;
            return true;
        }
        if (72 != variableId) {
            return false;
        }
        MenuViewModel object = (MenuViewModel) variable;
        // Local id 5 moves the property listener from the old view model to this one, so its
        // notifications reach onChangeViewModel.
        updateRegistration(5, object);
        this.viewModel = object;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(72);
        requestRebind();
        return true;
    }
}
