/*
 * Binds a single text view to an observable FilterItem, showing the item's label as text and its
 * icon as the view's end drawable. setVariable with id 36 registers the item in observation slot
 * 0, so later property changes arrive in onFieldChange and set dirty bit 0x1. executeBindings then
 * reads the label and icon and applies both. Flags are set under the object lock and are taken and
 * cleared at the start of each pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;
import app.filters.FilterItem;

public class TitleIconBinding extends ItemBinding2  {

    // views
    public final TextView titleView;

    public TitleIconBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the root itself is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private TitleIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single observation slot that updateRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1
        );
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate-all is bit 0x4 in this class, so the masks in executeBindings test
                // 0x5 rather than 0x3.
                mDirtyFlags = 0x4L;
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
        if (36 == variableId) {
            FilterItem Item = (FilterItem) variable;
            // Registering slot 0 with the new item drops the listener on the previous one, so only
            // the current item's changes trigger rebinds.
            updateRegistration(0, Item);
            this.mItem = Item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(36);
            super.requestRebind();
        }
        else if (39 == variableId) {
            // the listener variable is accepted but not bound
            View.OnClickListener Listener = (View.OnClickListener) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FilterItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(FilterItem Item, int fieldId) {
        // Field id 0 means every property changed and marks the item dirty; any other single
        // property id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        FilterItem item = mItem;
        Drawable itemIcon = null;
        String itemLabel = null;

        // Example: an item with label "Rock" and an icon sets the text "Rock" and places the icon
        // at the end; a null item clears both.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.label
                    itemLabel = item.getLabel();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // icon goes to the end of the text
            TextView view = this.titleView;
            if (itemIcon != null) {
                // setCompoundDrawablesRelative uses the drawable's own bounds, so without this
                // step the icon would have no size and would not show.
                itemIcon.setBounds(0, 0, itemIcon.getIntrinsicWidth(), itemIcon.getIntrinsicHeight());
            }
            // The current start, top and bottom drawables are read back and passed through
            // unchanged, so only the end slot is replaced.
            Drawable[] compoundDrawablesRelative = view.getCompoundDrawablesRelative();
            view.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], itemIcon,
                    compoundDrawablesRelative[3]);
            TextViewBindingAdapter.setText(this.titleView, itemLabel);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
