/*
 * Binds a modal card layout whose title and three step texts are filled from fixed string
 * resources, while its close button, open button and photo view are handed to the ModalBinding2
 * base. The public constructor finds the views with mapBindings. The private constructor stores
 * them, clears their binding tags and marks the binding invalid, so a first executeBindings pass
 * runs. The dirty flags are shared state: writers set bits under the object lock, and
 * executeBindings takes and clears them before writing the texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.dialog.YoutubeChannelDialog;

public class ChannelDialogBinding extends ModalBinding2  {

    /**
     * Layout ids for the views that carry no binding expression, each mapped to its fixed slot in
     * the bindings array, so mapBindings puts the photo, open and close views at slots 5 to 7.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.iv_modal_photo, 5);
        VIEW_IDS.put(R.id.btn_open, 6);
        VIEW_IDS.put(R.id.btn_close, 7);
    }
    // views
    public final TextView stepOneView;
    public final TextView stepThreeView;
    public final TextView stepTwoView;
    public final TextView titleView;

    public ChannelDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the card root, 1 to 4 are the title and step texts, and 5 to 7 are the
        // photo, open and close views placed through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private ChannelDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes close, open, then photo, so slot 7 is passed before slot 6 here.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[6]
            , (ImageView) bindings[5]
            );
        ((CardView) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.stepOneView = (TextView) bindings[2];
        this.stepOneView.setTag(null);
        this.stepTwoView = (TextView) bindings[3];
        this.stepTwoView.setTag(null);
        this.stepThreeView = (TextView) bindings[4];
        this.stepThreeView.setTag(null);
        // Registers this binding on the root view so the data binding library can look it up from
        // that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the bit executeBindings tests, so the next pass writes all
                // four texts.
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
        // Only variable id 31 is reported as set; any other id returns false.
        if (31 == variableId) {
            YoutubeChannelDialog Model = (YoutubeChannelDialog) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(YoutubeChannelDialog Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that lands during the pass sets
            // a fresh bit for the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after invalidateAll the flags are 0x2, the test passes and all four texts are
        // read from resources; a later pass with flags 0 writes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            TextView view = this.titleView;
            TextViewBindingAdapter.setText(view, view.getResources().getString(R.string.youtube_channel_dialog_title));
            TextView view1 = this.stepOneView;
            TextViewBindingAdapter.setText(view1, view1.getResources().getString(R.string.youtube_channel_dialog_step_one));
            TextView view2 = this.stepTwoView;
            TextViewBindingAdapter.setText(view2, view2.getResources().getString(R.string.youtube_channel_dialog_step_two));
            TextView view3 = this.stepThreeView;
            TextViewBindingAdapter.setText(view3, view3.getResources().getString(R.string.youtube_channel_dialog_step_three));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
