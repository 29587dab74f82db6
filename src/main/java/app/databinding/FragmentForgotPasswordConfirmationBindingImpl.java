/*
 * Concrete binding that writes the confirmation fragment's email into the title text. The fragment
 * is the only observable: setVariable registers it in slot 0, and onFieldChange maps its change
 * notifications to dirty bits. executeBindings takes and clears those bits under the lock. Because
 * mask 0x7 covers every bit, it reads the email again and sets the title on any change. A null
 * fragment leaves the email null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordConfirmationFragment;

public class FragmentForgotPasswordConfirmationBindingImpl extends FragmentForgotPasswordConfirmationBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the toolbar id to slot 2, so mapBindings stores the toolbar there even though no
        // binding expression uses it.
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public final FrameLayout container;

    public final TextView titleText;

    // Bit 0x1: fragment, 0x2: fragment's email property, 0x4: rebind everything.
    public long mDirtyFlags = -1L;

    public FragmentForgotPasswordConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root frame, 1 the title text and 2 the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentForgotPasswordConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Toolbar) bindings[2]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with only the full-rebind bit, so the first pass
        // sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            ForgotPasswordConfirmationFragment Fragment = (ForgotPasswordConfirmationFragment) variable;
            // Moves the listener in slot 0 to the new fragment so that its property changes reach
            // onFieldChange.
            updateRegistration(0, Fragment);
            this.fragment = Fragment;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(31);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeFragment((ForgotPasswordConfirmationFragment) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeFragment(ForgotPasswordConfirmationFragment FragmentObserved, int fieldId) {
        // Field id 0, the all-properties id, marks the whole fragment, and id 18 sets the email
        // bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means bits set during this pass trigger another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String fragmentEmailPropertyGet = null;
        ForgotPasswordConfirmationFragment fragment = this.fragment;

        if ((dirtyFlags & 0x7L) != 0) {
            if (fragment != null) {
                fragmentEmailPropertyGet = fragment.getEmail();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, fragmentEmailPropertyGet);
        }
    }
}
