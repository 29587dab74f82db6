/*
 * Drives the intro screen's progress frame from the auth view model's isWorking value. Setting the
 * model, its notices and invalidateAll raise bits in dirtyFlags and request a rebind;
 * executeBindings clears them and pushes the loading state when any of bits 2, 4 or 8 is set. The
 * fragment variable is accepted but only cast, never stored or bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.auth.intro.IntroFragment;

import app.auth.flow.AuthViewModel;
import app.binding.BaseViewModel;
import net.zenvevik.progresslayouts.ProgressFrameLayout;

public class IntroBindingImpl extends IntroBinding  {

    /**
     * Slots 2 to 11 for the id'd views; slot 0 is the root frame and slot 1 the progress frame.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.muzal.app.R.id.toolbar, 2);
        sViewsWithIds.put(com.muzal.app.R.id.guideline, 3);
        sViewsWithIds.put(com.muzal.app.R.id.tv_title, 4);
        sViewsWithIds.put(com.muzal.app.R.id.btn_sign_up, 5);
        sViewsWithIds.put(com.muzal.app.R.id.btn_login, 6);
        sViewsWithIds.put(com.muzal.app.R.id.tv_or, 7);
        sViewsWithIds.put(com.muzal.app.R.id.ll_container, 8);
        sViewsWithIds.put(com.muzal.app.R.id.btn_facebook, 9);
        sViewsWithIds.put(com.muzal.app.R.id.btn_google, 10);
        sViewsWithIds.put(com.muzal.app.R.id.btn_apple, 11);
    }
    // views
    public final FrameLayout mboundView0;
    public final ProgressFrameLayout mboundView1;
    /**
     * Bits: 1 for slot 0's all-fields notice, 2 for a new or fully changed model, 4 for model
     * field 77, 8 for invalidateAll; -1 starts all set.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseViewModel viewModel = this.mViewModel;
        boolean loading = false;
        // 0xe tests bits 2, 4 and 8, so bit 1 alone doesn't re-read the model; e.g. flags 4 from
        // field 77 gives 4 & 0xe = 4 and isWorking is read again.
        long changed = flags & 0xeL;
        // A null model leaves loading false, showing the frame idle.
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
            // Bit 8 alone is enough, since it lies inside the 0xe mask.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 1 holds the view model; slot 0 is handled as the fragment.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            AuthViewModel viewModel = (AuthViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
            } else {
                // Other model properties return false and trigger no rebind.
                if (fieldId != 77) {
                    return changed;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
            }
            return true;
        }
        IntroFragment fragment = (IntroFragment) object;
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
        // Id 31 counts as handled; the cast only rejects a value of the wrong type, and nothing is
        // stored or rebound.
        if (31 == variableId) {
            IntroFragment fragment = (IntroFragment) variable;
        } else if (72 == variableId) {
            AuthViewModel viewModel = (AuthViewModel) variable;
            // Moves the listener to the new model in slot 1 so its notices reach onFieldChange.
            updateRegistration(1, viewModel);
            this.mViewModel = viewModel;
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

    public IntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: root, progress frame and ten id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private IntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cards come from slots 11, 9 and 10 in that order, and the primary and secondary
        // buttons from slots 6 and 5; two observable slots are reserved.
        super(bindingComponent, root, 2, (CardView) bindings[11], (CardView) bindings[9], (CardView) bindings[10], (MaterialButton) bindings[6], (MaterialButton) bindings[5], (Guideline) bindings[3], (LinearLayout) bindings[8], (Toolbar) bindings[2], (TextView) bindings[7], (TextView) bindings[4]);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ProgressFrameLayout frameLayout2 = (ProgressFrameLayout) bindings[1];
        this.mboundView1 = frameLayout2;
        frameLayout2.setTag(null);
        // Tagging the root lets the library find this binding from the view.
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        invalidateAll();
    }
}
