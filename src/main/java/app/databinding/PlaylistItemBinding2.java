/*
 * Binds a card item layout to an EmailValidationDialog view model. setViewModel, or setVariable
 * with id 31, stores the view model, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * copies its email, texts and icon into the views. Seven of the ten views go to the
 * BaseActionListBinding base; this class adds the badge and a second title. The badge visibility
 * is derived from the cancel text, and dirty flags are set under the object lock and cleared at
 * the start of each pass.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import app.dialog.EmailValidationDialog;

public class PlaylistItemBinding2 extends BaseActionListBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // container_actions is the only view without a binding expression, so it is the one view
        // mapped by id, to slot 9.
        VIEW_IDS.put(R.id.container_actions, 9);
    }
    // views
    public final TextView badgeView;
    public final TextView titleView2;

    public PlaylistItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the card root, 1 the image, 6 the button, 2 to 5 and 7 to 8 text views,
        // and 9 the actions container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private PlaylistItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find each view, for both base-class views and this
        // class's own views.
        this.button.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.imageView.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.titleView2 = (TextView) bindings[4];
        this.titleView2.setTag(null);
        this.badgeView = (TextView) bindings[5];
        this.badgeView.setTag(null);
        this.nameView.setTag(null);
        this.footerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll sets bit 0x2, so the first pass binds whatever view model is set, or all
        // nulls if none is set.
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
        if (31 == variableId) {
            setViewModel((EmailValidationDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EmailValidationDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks on this binding that property 31 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(31);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once means every getter in this pass reads from the same view model.
        EmailValidationDialog viewModel = mViewModel;
        boolean viewModelCancelTextNull = false;
        String viewModelCancelText = null;
        Drawable viewModelIcon = null;
        String viewModelMessage = null;
        String viewModelTitle = null;
        String viewModelSendText = null;
        String viewModelUpdateText = null;
        String viewModelEmail = null;

        // Mask 0x3 covers a view model change (0x1) or invalidate-all (0x2). Example: with no view
        // model all seven values stay null, so the texts and image are cleared, and because the
        // cancel text is null, setVisible receives true for the badge.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                    viewModelUpdateText = viewModel.getUpdateText();
                    viewModelCancelText = viewModel.getCancelText();
                    viewModelIcon = viewModel.getIcon();
                    viewModelMessage = viewModel.getMessage();
                    viewModelTitle = viewModel.getTitle();
                    viewModelSendText = viewModel.getSendText();
                }

                // the badge shows only while there is no cancel text
                viewModelCancelTextNull = (viewModelCancelText) == (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each getter lands in a differently named view: cancel text on the button, update
            // text on titleView, send text on subtitleView, email on titleView2, message on
            // nameView and title on footerView.
            TextViewBindingAdapter.setText(this.button, viewModelCancelText);
            TextViewBindingAdapter.setText(this.titleView, viewModelUpdateText);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSendText);
            // The image is set directly rather than through an adapter, so a null icon clears it.
            this.imageView.setImageDrawable(viewModelIcon);
            TextViewBindingAdapter.setText(this.titleView2, viewModelEmail);
            ViewBindingAdapters.setVisible(this.badgeView, viewModelCancelTextNull);
            TextViewBindingAdapter.setText(this.nameView, viewModelMessage);
            TextViewBindingAdapter.setText(this.footerView, viewModelTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
