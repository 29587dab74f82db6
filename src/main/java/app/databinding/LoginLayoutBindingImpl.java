/*
 * Shows or hides the login screen's loading overlay from a LoginViewModel. Setting the model
 * through setVariable registers it as observed field 1, stores it and sets dirty bit 0x2. When the
 * observed model later reports a change to field 0 or to its loading property (field 37),
 * onFieldChange sets bit 0x2 or 0x4. executeBindings snapshots and clears the flags, reads
 * isLoading once and passes it to ViewBindingAdapters.setVisible for the loading frame.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.muzal.app.R;
import com.renrerel.app.ui.auth.login.LoginFragment;

import app.auth.LoginViewModel;

import net.zenvevik.ui.views.ExEditText;

public class LoginLayoutBindingImpl extends LoginLayoutBinding {

    /**
     * Fixed slots 2–13 for views found by id; slots 0 and 1 are the two frames found by layout
     * tag.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.text_input_layout_email, 3);
        viewIds.put(R.id.et_email, 4);
        viewIds.put(R.id.text_input_layout_password, 5);
        viewIds.put(R.id.et_password, 6);
        viewIds.put(R.id.btn_login, 7);
        viewIds.put(R.id.btn_forgot_password, 8);
        viewIds.put(R.id.tv_or, 9);
        viewIds.put(R.id.ll_container, 10);
        viewIds.put(R.id.btn_facebook, 11);
        viewIds.put(R.id.btn_google, 12);
        viewIds.put(R.id.btn_apple, 13);
    }
    // views
    public final FrameLayout contentFrame;
    public final FrameLayout loadingFrame;

    public LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots in all, matching the highest viewIds index plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }
    private LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots are reserved: index 1 holds the view model, and index 0 is
        // dispatched to onChangeFragment.
        super(bindingComponent, root, 2
            , (CardView) bindings[13]
            , (CardView) bindings[11]
            , (MaterialButton) bindings[8]
            , (CardView) bindings[12]
            , (MaterialButton) bindings[7]
            , (ExEditText) bindings[4]
            , (ExEditText) bindings[6]
            , (LinearLayout) bindings[10]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (Toolbar) bindings[2]
            , (TextView) bindings[9]
            );
        // The content and loading frames are kept only in this subclass; the loading frame is the
        // view executeBindings updates.
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.loadingFrame = (FrameLayout) bindings[1];
        this.loadingFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. Since 0x8 & 0xe is nonzero, the first pass sets
                // the loading frame's visibility.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The index matches the slot given to updateRegistration, so a change in the registered
        // view model arrives as case 1.
        switch (index) {
            case 0 :
                return onChangeFragment((LoginFragment) localFieldObject, fieldId);
            case 1 :
                return onChangeViewModel((LoginViewModel) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeFragment(LoginFragment Fragment, int fieldId) {
        // Field 0 means the whole object changed; other field ids return false, so no rebind is
        // asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        // Field 0 is the whole model and field 37 (loading) is its loading property.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            // the fragment variable is accepted but not stored by this binding
            LoginFragment fragment = (LoginFragment) variable;
        }
        else if (72 == variableId) {
            offerSetData((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private void offerSetData(LoginViewModel ViewModel) {
        // Registers the new model in observed slot 1, so its property changes reach onFieldChange
        // as index 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginViewModel ViewModel = this.mViewModel;
        boolean ViewModelLoading = false;
        // Mask 0xe combines the model, loading and invalidate-all bits but not the fragment bit
        // 0x1. For example, flags 0x4 after a loading change give 0x4 & 0xe = 4, so isLoading is
        // read again, while flags 0x1 alone skip both blocks.
        if ((dirtyFlags & 0xeL) != 0) {
                if (ViewModel != null) {
                    // With no model, loading stays false and the frame is hidden.
                    ViewModelLoading = ViewModel.isLoading();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setVisible(this.loadingFrame, ViewModelLoading);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel loading (field 37)
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
