/*
 * Binds an error layout to an ErrorInfo model. Setting the model stores it, marks it dirty and
 * schedules a rebind. executeBindings then writes the title and message into two text views and
 * passes whether a model is present to the root layout's visibility adapter. The retry button and
 * root layout go to the RetryBinding base, and the root is also kept here as rootLayout. Dirty
 * flags are set under the object lock and are taken and cleared at the start of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import com.renrerel.app.binding.ViewBindingAdapters;
import app.errors.ErrorInfo;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ErrorBinding extends RetryBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.btn_retry, 3);
    }
    // views
    public final LinearLayout rootLayout;
    public final TextView messageView;
    public final TextView detailView;

    public ErrorBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 and 2 are the two texts, and 3 is the retry button
        // placed through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (LinearLayout) bindings[0]
            );
        // The same slot 0 view was passed to the base as container, so rootLayout and container
        // refer to one layout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[1];
        this.messageView.setTag(null);
        this.detailView = (TextView) bindings[2];
        this.detailView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 22 is routed through setModel; a value of another type throws
        // ClassCastException at the cast.
        if (22 == variableId) {
            setModel((ErrorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ErrorInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks a model change; OR-ing keeps any pending invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 22 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelNonNull = false;
        String modelTitle = null;
        String modelMessage1 = null;
        ErrorInfo model = mModel;

        // Mask 0x3 covers a model change or invalidate-all. Example: setModel(null) sets 0x1, both
        // texts get null and setVisible receives false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.message
                    modelMessage1 = model.getMessage();
                }

                // read model != null
                modelNonNull = (model) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setVisible(this.rootLayout, modelNonNull);
            // messageView receives the title and detailView receives the message.
            TextViewBindingAdapter.setText(this.messageView, modelTitle);
            TextViewBindingAdapter.setText(this.detailView, modelMessage1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
