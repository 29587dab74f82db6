/*
 * Binds a SetupAccountFragment to the account setup form. The fragment's email-visible flag shows
 * or hides etName, and its name-set flag picks which of two string resources fills a status text.
 * Every full refresh also disables etName. setVariable and fragment property changes set bits in
 * mDirtyFlags and request a rebind; executeBindings takes and clears them and writes only the
 * views whose inputs changed.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.muzal.app.R;
import com.renrerel.app.ui.auth.register.SetupAccountFragment;

import app.ui.actions2.SetupAccountViewModel;
import net.zenvevik.ui.views.ExEditText;

public class SetupAccountBindingImpl extends AbstractSetupAccountBinding {
    /**
     * Maps ids to slots 3 to 6; slots 0 to 2 hold the root, the status text and the edit text that
     * becomes etName.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 the whole fragment, 2 the view model, 4 fragment field 38, 8 fragment field 19, 16
     * full refresh. 32 and 64 only mark the chosen string on the local copy in executeBindings.
     */
    public long mDirtyFlags;
    public final FrameLayout frameLayout;
    public final TextView nameStatusText;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.text_input_layout_name, 4);
        sViewsWithIds.put(R.id.et_name, 5);
        sViewsWithIds.put(R.id.btn_continue, 6);
    }

    public SetupAccountBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private SetupAccountBindingImpl(DataBindingComponent bindingComponent, View view, Object[] t) {
        // etName receives slot 2, while the view with id et_name sits in slot 5 and becomes
        // etSecond, so code that wants that id's view must use etSecond.
        super(bindingComponent, view, 2, (MaterialButton) t[6], (ExEditText) t[2], (ExEditText) t[5], (TextInputLayout) t[4], (Toolbar) t[3]);
        this.mDirtyFlags = -1L;
        this.etName.setTag(null);
        this.frameLayout = (FrameLayout) t[0];
        this.frameLayout.setTag(null);
        this.nameStatusText = (TextView) t[1];
        this.nameStatusText.setTag(null);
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
        SetupAccountFragment fragment = this.fragment;
        String nameStatus = null;
        boolean emailVisible;
        // 29 = 1|4|8|16, the bits for both fragment-derived values. A null fragment yields false
        // for both, so etName is hidden and the not-set text is shown.
        if ((dirtyFlags & 29) != 0) {
            emailVisible = (dirtyFlags & 25) != 0 && fragment != null ? fragment.getEmailVisible() : false;
            long nameFlags = dirtyFlags & 21;
            if (nameFlags != 0) {
                boolean isNameSet;
                if (fragment != null) {
                    isNameSet = fragment.getNameSet();
                } else {
                    isNameSet = false;
                }
                dirtyFlags |= isNameSet ? 64L : 32L;
                Resources resources;
                int i;
                // Example: after a field 38 change dirtyFlags is 4, and 4 & 21 passes, so
                // getNameSet is read. If it is true, the name_set string replaces the status text,
                // while etName's visibility is left alone because 4 & 25 is 0.
                if (isNameSet) {
                    resources = this.nameStatusText.getResources();
                    i = R.string.register_setup_account_name_set;
                } else {
                    resources = this.nameStatusText.getResources();
                    i = R.string.register_setup_account_name_not_set;
                }
                nameStatus = resources.getString(i);
            }
        } else {
            emailVisible = false;
        }
        if ((dirtyFlags & 16) != 0) {
            // Only bit 16 reaches this test, so it runs on the first pass and after invalidateAll
            // but never on ordinary property changes.
            this.etName.setEnabled(false);
        }
        if ((dirtyFlags & 25) != 0) {
            ViewBindingAdapters.setVisible(this.etName, emailVisible);
        }
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.nameStatusText, nameStatus);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone satisfies every mask in executeBindings.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object arg, int state) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeViewModel((SetupAccountViewModel) arg, state);
        }
        return onChangeFragment((SetupAccountFragment) arg, state);
    }

    /**
     * Id 0, meaning every fragment property, reuses bit 1 like replacing the fragment; 38 feeds
     * the status text and 19 feeds etName's visibility.
     */
    private boolean onChangeFragment(SetupAccountFragment arg1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId != 38) {
            if (fieldId != 19) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModel(SetupAccountViewModel arg1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (31 == variableId) {
            SetupAccountFragment object = (SetupAccountFragment) variable;
            // Local id 0 moves the property listener to the new fragment, so its notifications
            // reach onChangeFragment.
            updateRegistration(0, object);
            this.fragment = object;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(31);
            requestRebind();
            return true;
        }
        if (72 != variableId) {
            return false;
        }
        SetupAccountViewModel object2 = (SetupAccountViewModel) variable;
        return true;
    }
}
