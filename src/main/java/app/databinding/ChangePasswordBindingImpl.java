/*
 * Keeps the progress scroll view's loading state in step with the view model's isWorking value.
 * setVariable, change notices from the model and invalidateAll each raise a bit in dirtyFlags and
 * request a rebind; executeBindings then takes and clears the bits and pushes the loading value if
 * any was set. The constructor maps views to slots and ends with invalidateAll so the first pass
 * binds everything.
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

import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

import app.binding.BaseViewModel;
import app.ui.handlers.ChangePasswordViewModel;

public class ChangePasswordBindingImpl extends ChangePasswordBinding  {

    /**
     * Slot index for each view id in the array mapBindings returns; slots 2 to 9 go to the base
     * constructor, while slots 0 and 1, the root frame and the progress scroll view, have no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.muzal.app.R.id.toolbar, 2);
        sViewsWithIds.put(com.muzal.app.R.id.text_input_layout_password, 3);
        sViewsWithIds.put(com.muzal.app.R.id.et_password, 4);
        sViewsWithIds.put(com.muzal.app.R.id.text_input_layout_password_new, 5);
        sViewsWithIds.put(com.muzal.app.R.id.et_password_new, 6);
        sViewsWithIds.put(com.muzal.app.R.id.text_input_layout_password_confirm, 7);
        sViewsWithIds.put(com.muzal.app.R.id.et_password_confirm, 8);
        sViewsWithIds.put(com.muzal.app.R.id.btn_change_password, 9);
    }
    // views
    public final FrameLayout mboundView0;
    public final ProgressScrollView mboundView1;
    /**
     * Pending-work bits: 1 for a new or fully changed view model, 2 for its field 77, 4 for
     * invalidateAll; -1 starts with every bit set.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        long flags;
        // Read and clear under the lock so bits raised on another thread while binding runs are
        // kept for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseViewModel viewModel = this.mViewModel;
        boolean loading = false;
        // Mask 7 covers all three bits; after setVariable alone flags is 1, 1 & 7 is 1, and
        // isWorking is read again.
        long changed = flags & 7L;
        if (changed != 0 && viewModel != null) {
            loading = viewModel.isWorking();
        }
        if (changed != 0) {
            this.mboundView1.setLoading(loading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 4 alone lies inside the mask executeBindings tests.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, where setVariable registers the model, is observed.
        if (localFieldId != 0) {
            return false;
        }
        ChangePasswordViewModel viewModel = (ChangePasswordViewModel) object;
        // Field id 0 is the all-fields notice, treated like a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
        } else {
            // Other properties return false, which the library treats as no rebind needed.
            if (fieldId != 77) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (72 != variableId) {
            return false;
        }
        ChangePasswordViewModel viewModel = (ChangePasswordViewModel) variable;
        // Moves the listener from the old model to the new one in slot 0, so later notices arrive
        // in onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(72);
        requestRebind();
        return true;
    }

    public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: root, progress view and the eight id'd views; no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (MaterialButton) bindings[9], (ExEditText) bindings[4], (ExEditText) bindings[6], (ExEditText) bindings[8], (TextInputLayout) bindings[3], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7], (Toolbar) bindings[2]);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ProgressScrollView progressScrollView = (ProgressScrollView) bindings[1];
        this.mboundView1 = progressScrollView;
        progressScrollView.setTag(null);
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        invalidateAll();
    }
}
