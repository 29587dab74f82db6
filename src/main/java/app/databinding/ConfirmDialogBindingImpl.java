/*
 * Wires the confirm dialog layout to a DeletePlaylistDialog model. Construction maps the views,
 * clears their binding tags and marks everything dirty. setModel, reached directly or through
 * setVariable, records a new model and flags it, and executeBindings later pushes the model's two
 * option flags into the checkboxes and the fixed delete-playlist text into the message view.
 * Pending work lives in the dirtyFlags bit set. It is read and reset under the object's lock, so a
 * model set while a pass runs sets its bit again and is picked up by the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;

import app.dialog.DeletePlaylistDialog;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {

    /**
     * Maps the ids of views that carry no binding expression to fixed slots 4–7 in the array
     * mapBindings returns, so the constructor can cast them by index.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_modal_photo, 4);
        viewIds.put(R.id.tv_modal_title, 5);
        viewIds.put(R.id.btn_negative, 6);
        viewIds.put(R.id.btn_positive, 7);
    }

    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0–3 hold the card root, the two checkboxes and the message view, found by
        // their layout tags, and 4–7 come from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (AppCompatCheckBox) bindings[2]
            , (AppCompatCheckBox) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // The layout's binding tags have done their job once these views are captured, so they are
        // cleared.
        this.cb1.setTag(null);
        this.cb2.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.tvModalMessage.setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Sets the invalidate-all bit 0x2, replacing the all-ones start value, so the first pass
        // writes every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x2 set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already satisfies every mask in
                // executeBindings (0x3 and 0x2), so earlier bits add nothing.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The local field count is 0, so no observable is registered and no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 31, the one setModel notifies with, is accepted. Any other id returns false so
        // the caller knows this binding has no such variable.
        if (31 == variableId) {
            setModel((DeletePlaylistDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DeletePlaylistDialog Model) {
        // A null model is stored as is; executeBindings then falls back to false for both options.
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeletePlaylistDialog Model = this.mModel;
        boolean ModelFirstOption = false;
        boolean ModelSecondOption = false;
        // Mask 0x3 covers the model bit and the invalidate-all bit. For example, after setModel
        // the flags are 0x1, and 0x1 & 0x3 = 1, so both options are read again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Model != null) {
                    // read model.firstOption
                    ModelFirstOption = Model.getFirstOption();
                    // read model.secondOption
                    ModelSecondOption = Model.getSecondOption();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under the same 0x3 mask, so with a null model both checkboxes are set to
            // unchecked rather than left as they were.
            CompoundButtonBindingAdapter.setChecked(this.cb1, ModelSecondOption);
            CompoundButtonBindingAdapter.setChecked(this.cb2, ModelFirstOption);
        }
        // The message text depends on no variable, so it is written only on a full invalidate
        // (0x2), not when the model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.tvModalMessage, this.tvModalMessage.getResources().getString(R.string.dialog_delete_playlist_message));
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
