/*
 * Binds a card with one text view to an AllGenresItem. setVariable with id 36 stores the item in
 * the TextItemBinding field, sets dirty bit 0x1 and schedules a rebind, and executeBindings writes
 * the item's name into the text. The card root and text are found by layout tags alone, so no id
 * map is passed. Flags are set under the object lock and are taken and cleared at the start of
 * each pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;
import app.dashboard.models.AllGenresItem;

public class TextCardBinding extends TextItemBinding  {

    // views
    public final TextView textView;

    public TextCardBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the card root and 1 the text view; null replaces the id map because both
        // views carry tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TextCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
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
        // The item is stored directly here rather than through a setter; a value that is not an
        // AllGenresItem throws ClassCastException.
        if (36 == variableId) {
            this.mItem = (AllGenresItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(36);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
        String itemName = null;
        AllGenresItem item = mItem;

        // Mask 0x3 covers an item change or invalidate-all. Example: an item named "Jazz" gives
        // the text "Jazz", while a null item leaves itemName null and clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, itemName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
