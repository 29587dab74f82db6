/*
 * Concrete binding for the email-validation layout. It formats the email into the message text and
 * shows or hides the login icon from the error flag. It has no observable slots, so updates come
 * only through setEmail and setShowError. Each of these sets a dirty bit and requests a rebind,
 * which is why onFieldChange always returns false. executeBindings clears the bits under the lock
 * and updates only the view whose input changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renrerel.app.binding.ViewBindingAdapters;

public class FragmentValidateEmailBindingImpl extends LayoutValidateEmailBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Five views found by id go to slots 2 through 6. Slot 0 is the root card and slot 1 the
        // message text.
        sViewsWithIds.put(R.id.iv_login, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_trouble, 5);
        sViewsWithIds.put(R.id.guideline_end, 6);
    }

    // Bit 0x1: email, 0x2: showError, 0x4: rebind everything.
    public long mDirtyFlags = -1L;

    public FragmentValidateEmailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentValidateEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The views are handed to the base constructor in its parameter
        // order, not in slot order.
        super(bindingComponent, root, 0
                , (MaterialCardView) bindings[0]
                , (Guideline) bindings[3]
                , (Guideline) bindings[6]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.loginIcon.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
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
        // Id 18 goes to setEmail and id 73 to setShowError. The Boolean is unboxed for
        // setShowError, so a null value throws NullPointerException.
        if (18 == variableId) {
            setEmail((String) variable);
        } else if (73 == variableId) {
            setShowError((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmail(String Email) {
        this.email = Email;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setShowError(boolean ShowError) {
        this.showError = ShowError;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step keeps changes made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String email = this.email;
        boolean showError = this.showError;
        String resourcesGetStringEmail = null;

        // Mask 0x5 matches the email bit or a full rebind. A showError change alone (0x2) skips
        // the resource lookup and leaves the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            resourcesGetStringEmail = messageText.getResources().getString(R.string.validate_email_more, email);
        }
        // Mask 0x6 means only an error-flag change or a full rebind touches the icon's visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setVisible(this.loginIcon, showError);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, resourcesGetStringEmail);
        }
    }
}
