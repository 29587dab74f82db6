/*
 * Concrete binding that feeds the no-internet model's error information into the included retry
 * layout. Local slot 0 belongs to the included binding and slot 1 to the model. setVariable
 * registers the model, and onFieldChange turns notifications from either slot into dirty bits.
 * executeBindings clears the bits under the lock and passes the error info on when the model or
 * its error changed. It then always runs the included layout's own pending bindings. invalidateAll
 * and hasPendingBindings also reach into the included layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;

import connectivity.NoInternetViewModel;
import app.errors.ErrorInfo;

public class FragmentWithNoInternetBindingImpl extends FragmentWithNoInternetBinding  {

    /**
     * Includes layout_no_internet inside slot 0, the root frame, and places its binding in slot 1,
     * which the constructor casts to RetryBinding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_internet"},
            new int[] {1},
            new int[] {R.layout.layout_no_internet});
    }
    // Bit 0x1: noInternetLayout, 0x2: viewModel, 0x4: viewModel.error, 0x8: rebind everything.
    public long mDirtyFlags = -1L;

    public FragmentWithNoInternetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private FragmentWithNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[0]
            , (RetryBinding) bindings[1]
            );
        this.container.setTag(null);
        setContainedBinding(this.noInternetLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x8 remains, and the included layout is invalidated
                // too, so both redraw together.
                mDirtyFlags = 0x8L;
        }
        noInternetLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here even when this binding's own
        // bits are clear.
        if (noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (72 == variableId) {
            NoInternetViewModel ViewModel = (NoInternetViewModel) variable;
            // Moves the listener in slot 1 to the new model, which matches case 1 in
            // onFieldChange.
            updateRegistration(1, ViewModel);
            this.viewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(72);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoInternetLayout((RetryBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((NoInternetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoInternetLayout(RetryBinding NoInternetLayoutObserved, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(NoInternetViewModel ViewModelObserved, int fieldId) {
        // Field id 0 marks the whole model, like replacing it (0x2), and id 22 sets the error bit
        // 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoInternetViewModel viewModel = this.viewModel;
        ErrorInfo viewModelErrorGetErrorErrorInfo = null;

        // Mask 0xe matches a replaced model, a changed error or a full rebind. Bit 0x1 alone, from
        // the included layout, skips setModel and only reaches executeBindingsOn below. A null
        // model passes null error info.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelErrorGetErrorErrorInfo = viewModel.getErrorInfo();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.noInternetLayout.setModel(viewModelErrorGetErrorErrorInfo);
        }
        // Runs after setModel, so the included layout binds the new error info in this same pass.
        executeBindingsOn(noInternetLayout);
    }
}
