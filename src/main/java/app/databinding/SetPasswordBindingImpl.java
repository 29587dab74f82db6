/*
 * Drives the set-password screen's progress state from a SetPasswordViewModel. The model is set
 * through setVariable, registered as observed field 0 and stored. When it reports a whole change
 * (field 0) or a loading change (field 37), the matching dirty bit is set and a rebind follows.
 * executeBindings reads isLoading once and hands it to the ProgressScrollView's setLoading,
 * falling back to false when there is no model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.muzal.app.R;

import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

import app.ui.handlers.SetPasswordViewModel;

public class SetPasswordBindingImpl extends LoginBinding {

    /**
     * Slots 2–7 are found by view id; slots 0 and 1, the root frame and the progress scroll view,
     * are found by layout tag.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.text_input_layout_password_new, 3);
        viewIds.put(R.id.et_password_new, 4);
        viewIds.put(R.id.text_input_layout_password_confirm, 5);
        viewIds.put(R.id.et_password_confirm, 6);
        viewIds.put(R.id.btn_set_password, 7);
    }
    // views
    public final ProgressScrollView mboundView1;
    public final FrameLayout mboundView0;

    public SetPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private SetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot is reserved, used for the view model.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[7]
            , (ExEditText) bindings[6]
            , (ExEditText) bindings[4]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[3]
            , (Toolbar) bindings[2]
            );
        // The root frame and the scroll view are kept here; only the scroll view is updated during
        // binding.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressScrollView) bindings[1];
        this.mboundView1.setTag(null);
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
                // 0x4 is the invalidate-all bit and lies within the 0x7 mask, so construction
                // leads to a first pass that sets the loading state.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // Only slot 0 is ever registered, so any other index returns false.
        switch (index) {
            case 0 :
                return onChangeViewModel((SetPasswordViewModel) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SetPasswordViewModel ViewModel, int fieldId) {
        // Field 0 means the whole model changed and field 37 (loading) is its loading property. Returning
        // true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 72 is the only variable accepted; anything else returns false.
        if (72 == variableId) {
            offerSetData((SetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private void offerSetData(SetPasswordViewModel ViewModel) {
        // Subscribes to the new model at slot 0 before storing it, so its later changes arrive
        // through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        SetPasswordViewModel ViewModel = this.mViewModel;
        boolean viewModelLoading = false;
        // 0x7 covers every bit, so any flag leads to a fresh read. For example, flags 0x2 after a
        // loading change give 0x2 & 0x7 = 2, and isLoading is read again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    viewModelLoading = ViewModel.isLoading();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The ProgressScrollView decides how the loading state is shown; a null model passes
            // false.
            this.mboundView1.setLoading(viewModelLoading);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel loading (field 37)
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
