/*
 * Binds a modal card with a photo, a title, a message and a positive button, and no variables. The
 * constructor locates the views through mapBindings, hands them to ModalButtonBaseBinding by slot
 * and schedules a pass; each pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;

public class ModalDialogBinding  extends ModalButtonBaseBinding {

    /**
     * Slots 1 to 4 come from these ids; the root CardView is slot 0.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, but invalidateAll in the constructor sets it to 1, and executeBindings then
     * resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ModalDialogBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    // Views are looked up once and handed over by index
    private ModalDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The button is slot 4, and the message view (slot 3) is passed before the title (slot 2).
        super(component, root, 0, (MaterialButton) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without registered observables, no field change can mark anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_modal_photo, 1);
        sViewsWithIds.put(R.id.tv_modal_title, 2);
        sViewsWithIds.put(R.id.tv_modal_message, 3);
        sViewsWithIds.put(R.id.btn_positive, 4);
    }
}
