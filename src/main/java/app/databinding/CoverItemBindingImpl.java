/*
 * Shows a DashboardGenreItem in a card. The item's gradient drawable becomes the background of the
 * inner text view, and its label becomes that view's text. Setting the item through setVariable
 * stores it in mViewModel, sets dirty bit 0x1 and requests a rebind, and executeBindings then
 * reads both values together. The item is not registered as an observable, so changes inside it
 * show only after it is set again or everything is invalidated.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.dashboard.models.DashboardGenreItem;

public class CoverItemBindingImpl extends ItemBinding {

    // views
    public final TextView mboundView1;

    public CoverItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, both found by layout tag: the card root at 0 and the label view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private CoverItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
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
                // Bit 0x2 is invalidate-all; it falls inside the 0x3 mask used in executeBindings,
                // so the first pass binds the item.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 36 routes to the item; any other id is refused with false.
        if (36 == variableId) {
            offerSetData((DashboardGenreItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private void offerSetData(DashboardGenreItem item) {
        // Stored in the inherited mViewModel field; null is accepted.
        this.mViewModel = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DashboardGenreItem item = this.mViewModel;
        Drawable itemBackground = null;
        String itemLabel = null;
        // With a null item both values stay null, so the background is removed and the text
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemBackground = item.getGradient();
                    itemLabel = item.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Background and text always change together, because both come from the same read of
            // the item.
            this.mboundView1.setBackground(itemBackground);
            TextViewBindingAdapter.setText(this.mboundView1, itemLabel);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
