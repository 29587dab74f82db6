/*
 * Binds the update-email screen, driving only the loading state of its ProgressScrollView from
 * UpdateEmailViewModel.isSaving(). Two observer slots exist: slot 0 is read as the
 * UpdateEmailFragment and sets bit 1, while slot 1 holds the view model and sets bit 2 for a
 * whole-object change or bit 4 for property 77. invalidateAll sets bit 8, and executeBindings
 * writes only when bit 2, 4 or 8 is present.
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
import com.renrerel.app.ui.auth.updateemail.UpdateEmailFragment;

import app.auth.UpdateEmailViewModel;
import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

public class UpdateEmailBinding extends EmailFormBaseBinding  {

    /**
     * Ids map to slots 2 to 5; slot 0 is the root FrameLayout and slot 1 the progress scroll view.
     */
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags = -1L;

    public final FrameLayout rootContainer;

    public final ProgressScrollView progressScroll;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(com.muzal.app.R.id.toolbar, 2);
        viewIndexMap.put(com.muzal.app.R.id.text_input_layout_email, 3);
        viewIndexMap.put(com.muzal.app.R.id.et_email, 4);
        viewIndexMap.put(com.muzal.app.R.id.btn_save, 5);
    }

    public UpdateEmailBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIndexMap));
    }

    // Views are looked up once and handed over by index
    private UpdateEmailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 2 reserves the two observer slots that onFieldChange distinguishes.
        super(component, root, 2, (MaterialButton) bindings[5], (ExEditText) bindings[4], (TextInputLayout) bindings[3], (Toolbar) bindings[2]);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        // These two views belong to this class, so they are assigned after the parent constructor
        // returns.
        this.progressScroll = (ProgressScrollView) bindings[1];
        this.progressScroll.setTag(null);
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean isSaving;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UpdateEmailViewModel viewModel = this.viewModel;
        // 14 is 2|4|8 and leaves out bit 1, so a change reported at slot 0 schedules a pass that
        // writes nothing. For example, flags 4 from property 77 give 4&14=4, and
        // setLoading(isSaving()) runs.
        if ((dirtyFlags & 14L) != 0 && viewModel != null) {
            isSaving = viewModel.isSaving();
        } else {
            // With flags set and no view model, loading is turned off.
            isSaving = false;
        }
        if ((dirtyFlags & 14L) != 0) {
            this.progressScroll.setLoading(isSaving);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8&14=8, so the constructor's pass sets the loading state even before a view model
            // exists.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 carries the view model; any slot other than 0 and 1 is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            UpdateEmailViewModel model = (UpdateEmailViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
            } else if (fieldId != 77) {
                // Other view-model property ids return false and cause no rebind.
                return false;
            } else {
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
            return true;
        }
        // Slot 0 is read as the fragment, and only its whole-object change is recorded.
        UpdateEmailFragment fragment = (UpdateEmailFragment) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (31 == variableId) {
            // The fragment variable is accepted but not bound to any view
            UpdateEmailFragment fragment = (UpdateEmailFragment) value;
            return true;
        }
        if (72 != variableId) {
            return false;
        }
        UpdateEmailViewModel model = (UpdateEmailViewModel) value;
        // The view model is registered at slot 1 to match the slot onFieldChange() expects for it.
        updateRegistration(1, model);
        this.viewModel = model;
        synchronized (this) {
            // Bit 2 is within mask 14, so the next pass reads isSaving() from the new model.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(72);
        requestRebind();
        return true;
    }
}
