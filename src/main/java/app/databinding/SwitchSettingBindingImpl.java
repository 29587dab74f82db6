/*
 * Keeps a settings switch's checked state in step with a SettingsViewModel. The model comes in
 * through setVariable under id 72, is registered as observed field 0 and is stored. A whole change
 * (field 0) or a change to field 80 then marks the binding dirty. executeBindings reads the
 * model's getZoomedInVideos value and sets it on the switch; the switch writes nothing back to the
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.muzal.app.R;

import settings.SettingsViewModel;

public class SwitchSettingBindingImpl extends SwitchSettingBinding {

    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Only the toolbar is found by id, at slot 2; slots 0 and 1, the root LinearLayout and the
        // switch, are found by layout tag.
        viewIds.put(R.id.toolbar, 2);
    }

    public SwitchSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots in all.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    private SwitchSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SwitchMaterial) bindings[1]
            , (Toolbar) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.switchView.setTag(null);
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
                // 0x4 is invalidate-all and falls within 0x7, so the first pass sets the switch.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeViewModel((SettingsViewModel) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SettingsViewModel ViewModel, int fieldId) {
        // Field 0 means the whole model changed, and field 80 is the property the switch shows.
        // Any other field returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 80) {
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
        if (72 == variableId) {
            offerSetData((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private void offerSetData(SettingsViewModel ViewModel) {
        // Registers the model at observed slot 0 before storing it, so onChangeViewModel receives
        // its changes.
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
        SettingsViewModel ViewModel = this.mViewModel;
        boolean ViewModelSync = false;
        // Every flag bit lies in 0x7, so a model change, a field-80 change or a full invalidate
        // each read the value again. For example, flags 0x2 give 0x2 & 0x7 = 2.
        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read the delegated sync property
                    ViewModelSync = ViewModel.getZoomedInVideos();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model the switch is set unchecked.
            this.switchView.setChecked(ViewModelSync);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel sync (field 80)
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
