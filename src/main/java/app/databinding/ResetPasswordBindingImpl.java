/*
 * Shows the reset form's progress frame as loading while the controller reports isBusy. The
 * controller is observed in slot 1; replacing it, its notices and invalidateAll set bits in
 * dirtyFlags and request a rebind, and executeBindings clears them and pushes the loading state
 * when any of bits 2, 4 or 8 is set. The fragment variable is accepted without being stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renrerel.app.ui.auth.resetpassword.ResetPasswordFragment;

import net.zenvevik.progresslayouts.ProgressFrameLayout;
import net.zenvevik.ui.views.ExEditText;

import resetpassword.ResetPasswordController;

public class ResetPasswordBindingImpl extends ResetPasswordBinding  {

    /**
     * The root progress frame is slot 0 and has no entry; the six id'd views take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.muzal.app.R.id.toolbar, 1);
        sViewsWithIds.put(com.muzal.app.R.id.text_input_layout_password, 2);
        sViewsWithIds.put(com.muzal.app.R.id.et_password, 3);
        sViewsWithIds.put(com.muzal.app.R.id.text_input_layout_password_confirm, 4);
        sViewsWithIds.put(com.muzal.app.R.id.et_password_confirm, 5);
        sViewsWithIds.put(com.muzal.app.R.id.btn_reset_password, 6);
    }
    // views
    public final ProgressFrameLayout mboundView0;
    /**
     * Bits: 1 for slot 0's all-fields notice, 2 for a new or fully changed controller, 4 for its
     * field 3, 8 for invalidateAll.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        long flags;
        // Taken and cleared under the lock so bits raised while binding runs wait for the next
        // pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResetPasswordController controller = this.mController;
        boolean loading = false;
        // 0xe tests bits 2, 4 and 8; e.g. setVariable gives flags 2, 2 & 0xe = 2, and isBusy is
        // read again.
        long changed = flags & 0xeL;
        // With no controller the frame is shown not loading.
        if (changed != 0 && controller != null) {
            loading = controller.isBusy();
        }
        if (changed != 0) {
            this.mboundView0.setLoading(loading);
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
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 1 is the controller; slot 0 is handled as the fragment.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            ResetPasswordController controller = (ResetPasswordController) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
            } else {
                // Other controller properties return false, so no rebind is scheduled.
                if (fieldId != 3) {
                    return changed;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
            }
            return true;
        }
        ResetPasswordFragment fragment = (ResetPasswordFragment) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Id 31 is reported handled after a cast that rejects a wrong type; nothing else happens.
        if (31 == variableId) {
            ResetPasswordFragment fragment = (ResetPasswordFragment) variable;
        } else if (72 == variableId) {
            ResetPasswordController controller = (ResetPasswordController) variable;
            // Moves the listener to the new controller so its changes reach onFieldChange.
            updateRegistration(1, controller);
            this.mController = controller;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(72);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    public ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and six id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots; each view goes to the base by its slot index from sViewsWithIds.
        super(bindingComponent, root, 2, (MaterialButton) bindings[6], (ExEditText) bindings[3], (ExEditText) bindings[5], (TextInputLayout) bindings[2], (TextInputLayout) bindings[4], (Toolbar) bindings[1]);
        ProgressFrameLayout progressFrameLayout = (ProgressFrameLayout) bindings[0];
        this.mboundView0 = progressFrameLayout;
        progressFrameLayout.setTag(null);
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        // Sets bit 8 and requests the first bind.
        invalidateAll();
    }
}
