/*
 * Binds a SyncPlatformViewModel item to a card. The label and icon go to textThird and iconFirst,
 * and the channel to textSecond. The checked state colors the card stroke and divider. The synced
 * state drives textFirst's visibility and textThird's color, and together with the checked state
 * it decides iconSecond. setVariable and the item's property callbacks set bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears those bits and rewrites only the views whose
 * inputs changed.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.sync.SyncPlatformViewModel;

public class ItemCardBindingImpl extends AbstractItemCardBinding {
    /**
     * Bits: 1 the whole item, 2 item field 8, 4 item field 65, 8 item field 6, 16 a full refresh.
     * Bits 32 to 4096 are only ever set on the local copy inside executeBindings. Read and written
     * under synchronized(this).
     */
    public long mDirtyFlags;
    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] t) {
        // Slot indexes follow the layout's view order, not the parameter order, so each cast must
        // match the view actually in that slot.
        super(bindingComponent, view, 1, (MaterialCardView) t[0], (View) t[2], (ImageView) t[1], (ImageView) t[5], (TextView) t[6], (TextView) t[4], (TextView) t[3]);
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        this.divider.setTag(null);
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change arriving while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SyncPlatformViewModel item = this.item;
        String title = null;
        boolean iconSecondVisible = false;
        String subtitle;
        Drawable icon;
        boolean isChecked;
        int strokeColor;
        int dividerColor;
        boolean isSelected;
        boolean textFirstVisible;
        int titleColor;
        // Each mask below combines the item bit 1 and the refresh bit 16 with the field bit that
        // value depends on; for example 19 = 1|2|16 for checked, 25 = 1|8|16 for channel and 21 =
        // 1|4|16 for synced.
        if ((dirtyFlags & 31) != 0) {
            subtitle = (dirtyFlags & 25) != 0 && item != null ? item.getChannel() : null;
            if ((dirtyFlags & 17) != 0 && item != null) {
                title = item.getLabel();
                icon = item.getIcon();
            } else {
                icon = null;
            }
            long checkedFlags = dirtyFlags & 19;
            if (checkedFlags != 0) {
                isChecked = item != null ? item.getChecked() : false;
                dirtyFlags |= isChecked ? 64L | 4096L : 32L | 2048L;
                // Checked items get the primary color on both the stroke and the divider,
                // unchecked ones bg_border; a null item counts as unchecked.
                strokeColor = isChecked ? ViewDataBinding.getColorFromResource(this.cardView, R.color.primary) : ViewDataBinding.getColorFromResource(this.cardView, R.color.bg_border);
                dividerColor = isChecked ? ViewDataBinding.getColorFromResource(this.divider, R.color.primary) : ViewDataBinding.getColorFromResource(this.divider, R.color.bg_border);
            } else {
                strokeColor = 0;
                dividerColor = 0;
                isChecked = false;
            }
            if ((dirtyFlags & 23) != 0) {
                isSelected = item != null ? item.getSynced() : false;
                if ((dirtyFlags & 21) != 0) {
                    dirtyFlags |= isSelected ? 256L : 128L;
                }
                if ((dirtyFlags & 23) != 0) {
                    // 1024 marks a synced item, and the next block uses it to decide whether
                    // checked must be read for iconSecond.
                    dirtyFlags |= isSelected ? 1024L : 512L;
                }
                if ((dirtyFlags & 21) != 0) {
                    // Synced items hide textFirst and get a primary-colored title; unsynced ones
                    // show textFirst with a black title. For example, a field 65 change alone
                    // gives dirtyFlags 4, and 4 & 21 = 4, so both values are recomputed.
                    textFirstVisible = !isSelected;
                    titleColor = isSelected ? ViewDataBinding.getColorFromResource(this.textThird, R.color.primary) : ViewDataBinding.getColorFromResource(this.textThird, R.color.black);
                } else {
                    titleColor = 0;
                    textFirstVisible = false;
                }
            } else {
                isSelected = false;
                titleColor = 0;
                textFirstVisible = false;
            }
        } else {
            subtitle = null;
            icon = null;
            strokeColor = 0;
            dividerColor = 0;
            isSelected = false;
            isChecked = false;
            titleColor = 0;
            textFirstVisible = false;
        }
        // the second icon depends on the checked state only while the item is selected
        if ((dirtyFlags & 1024) != 0) {
            if (item != null) {
                // With dirtyFlags 4 alone, isChecked was never read above. For a synced item it is
                // fetched here, so iconSecond can still follow the checked state.
                isChecked = item.getChecked();
            }
            if ((dirtyFlags & 19) != 0) {
                dirtyFlags |= isChecked ? 64L | 4096L : 32L | 2048L;
            }
        }
        long selectedFlags = dirtyFlags & 23;
        // iconSecond shows only when the item is both synced and checked; in every other case it
        // stays hidden.
        if (selectedFlags != 0 && isSelected) {
            iconSecondVisible = isChecked;
        }
        if ((dirtyFlags & 19) != 0) {
            this.cardView.setStrokeColor(strokeColor);
            this.divider.setBackground(new ColorDrawable(dividerColor));
        }
        if ((dirtyFlags & 17) != 0) {
            this.iconFirst.setImageDrawable(icon);
            TextViewBindingAdapter.setText(this.textThird, title);
        }
        if (selectedFlags != 0) {
            ViewBindingAdapters.setVisible(this.iconSecond, iconSecondVisible);
        }
        if ((dirtyFlags & 21) != 0) {
            ViewBindingAdapters.setVisible(this.textFirst, textFirstVisible);
            this.textThird.setTextColor(titleColor);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.textSecond, subtitle);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone passes every masked test in executeBindings, because each mask includes 16.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object arg, int state) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((SyncPlatformViewModel) arg, state);
    }

    /**
     * Maps an item property id to a dirty bit; returning true tells the library to rebind. Id 0,
     * meaning all properties, shares bit 1 with replacing the item.
     */
    private boolean onChangeItem(SyncPlatformViewModel arg1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (fieldId == 65) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        if (fieldId != 6) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 36 returns false, telling the caller this layout has no such variable.
        if (36 != variableId) {
            return false;
        }
        SyncPlatformViewModel object = (SyncPlatformViewModel) variable;
        // Local id 0 moves the property listener from the previous item to this one, so its
        // changes reach onFieldChange.
        updateRegistration(0, object);
        this.item = object;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }
}
