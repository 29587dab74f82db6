/*
 * Passes the status view model's error info into the included retry layout and keeps that include
 * bound along with this one. Model replacement, model or include notices, and invalidateAll set
 * bits in dirtyFlags; executeBindings clears them, hands the error info over when a model bit is
 * set, and always runs the include's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.errors.AppStatusViewModel;
import app.errors.ErrorInfo;

public class ContainerLayoutBindingImpl extends ContainerLayoutBinding  {

    /**
     * Root index 0 includes layout_no_internet, whose binding fills slot 1 of the mapped array; 3
     * is the total slot count.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_no_internet"}, new int[]{1}, new int[]{com.muzal.app.R.layout.layout_no_internet});
        sViewsWithIds = new SparseIntArray();
        // container_mini maps to slot 2, passed to the base as container.
        sViewsWithIds.put(com.muzal.app.R.id.container_mini, 2);
    }
    // views
    public final FrameLayout mboundView0;
    /**
     * Bits: 1 for an all-fields notice from the include, 2 for a new or fully changed model, 4 for
     * model field 22, 8 for invalidateAll.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppStatusViewModel viewModel = this.mViewModel;
        ErrorInfo errorInfo = null;
        // 0xe keeps bits 2, 4 and 8; e.g. flags 1 from the include gives 1 & 0xe = 0, so setModel
        // is skipped while the include still runs below.
        long changed = flags & 0xeL;
        if (changed != 0 && viewModel != null) {
            // errorInfo is read through its getter.
            // With a null model, a null model is handed to the include.
            errorInfo = viewModel.getErrorInfo();
        }
        if (changed != 0) {
            this.noInternetLayout.setModel(errorInfo);
        }
        // Outside the changed check so the include's own updates are applied in this pass every
        // time.
        executeBindingsOn(this.noInternetLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports work pending inside the include.
        if (this.noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Invalidating the include forces a full rebind of it too, not just a new model.
        this.noInternetLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 1 is the view model; slot 0 is the included retry binding.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            AppStatusViewModel viewModel = (AppStatusViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
            } else {
                // Only field 22 of the model matters; others return false and schedule nothing.
                if (fieldId != 22) {
                    return changed;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
            }
            return true;
        }
        RetryBinding noInternetLayout = (RetryBinding) object;
        // For the include only the all-fields notice, id 0, counts.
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
        if (72 != variableId) {
            return false;
        }
        AppStatusViewModel viewModel = (AppStatusViewModel) variable;
        // Registers the model in slot 1, leaving slot 0 to the include.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(72);
        requestRebind();
        return true;
    }

    public ContainerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContainerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (FrameLayout) bindings[2], (RetryBinding) bindings[1]);
        // Makes this binding the include's parent before the first bind.
        setContainedBinding(this.noInternetLayout);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        invalidateAll();
    }
}
