/*
 * Shows the item's name in the row's text view. setVariable stores the item without observing it,
 * so only a new setVariable call or invalidateAll marks the row dirty; executeBindings then writes
 * the name, or null when no item is set.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.dashboard.models.AllRecentPlaylistsItem;

public class TitleItemBindingImpl extends TitleItemBinding  {

    // views
    public final TextView mboundView1;
    /**
     * Bit 1 means a new item, bit 2 invalidateAll; -1 starts all pending.
     */
    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        AllRecentPlaylistsItem viewModel = this.mViewModel;
        // Mask 3 covers both bits; e.g. after invalidateAll flags is 2, 2 & 3 = 2, and the name is
        // written.
        long changed = flags & 3L;
        if (changed != 0 && viewModel != null) {
            name = viewModel.getName();
        }
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, since the base gets zero observable slots, so every call returns
        // false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 36 is accepted; others return false.
        if (36 != variableId) {
            return false;
        }
        this.mViewModel = (AllRecentPlaylistsItem) variable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    public TitleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, the root card and the text view, with no id map or includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((MaterialCardView) bindings[0]).setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
