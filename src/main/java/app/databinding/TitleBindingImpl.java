/*
 * Binds a TitleItem, held in the inherited mModel field, to one TextView. setVariable stores the
 * model and marks bit 1, and invalidateAll marks bit 2. executeBindings writes the item's title
 * whenever either bit is pending, and writes null when the model is null.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;

import app.dashboard.models.TitleItem;

public class TitleBindingImpl extends ModelHolderBinding {
    public long mDirtyFlags;
    public final TextView titleView;

    public TitleBindingImpl(DataBindingComponent bindingComponent, View view) {
        // A single slot: the root view is itself the title TextView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private TitleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] t) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.titleView = (TextView) t[0];
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TitleItem titleItem = (TitleItem) this.mModel;
        // 3 covers bit 1 from setVariable and bit 2 from invalidateAll.
        long j = dirtyFlags & 3;
        String title = null;
        if (j != 0 && titleItem != null) {
            title = titleItem.getTitle();
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object arg, int state) {
        // Nothing is registered for observation, so property changes on the item never rebind;
        // only a new setVariable call refreshes the text.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 36 is accepted; the cast below throws ClassCastException for a value
        // that is not a TitleItem.
        if (36 != variableId) {
            return false;
        }
        this.mModel = (TitleItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }
}
