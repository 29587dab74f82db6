/*
 * Binds an empty-state layout that declares no variables: the views are found once through
 * mapBindings and handed to TrackItemBinding by slot, and after construction the dirty flag only
 * moves between 1 after invalidateAll and 0 after executeBindings. Since setVariable accepts every
 * id and onFieldChange reports nothing, no data ever reaches the views from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;

public class EmptyStateBinding2 extends TrackItemBinding {

    /**
     * Maps view ids to slots in the mapBindings array; slot 0 is the root ConstraintLayout, which
     * needs no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * With nothing bound, the flags only record that a pass is pending. executeBindings() clears them without
     * writing.
     */
    public long dirtyFlags = -1L;

    public EmptyStateBinding2(DataBindingComponent component, View root) {
        // Five slots cover the root plus the four mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    // Views are looked up once and handed over by index
    private EmptyStateBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for any id without storing the value.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.fl_illustration, 1);
        sViewsWithIds.put(R.id.iv_illustration, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
    }
}
