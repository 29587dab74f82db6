/*
 * Binds a tabbed screen layout, with a toolbar, a TabLayout, a reset button and a ViewPager2, that
 * declares no variables. Views are located once by mapBindings and passed by slot to
 * MainScreenBinding; after that, invalidateAll sets the pending bit and executeBindings clears it
 * without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.muzal.app.R;

public class MainTabsBinding extends MainScreenBinding {

    /**
     * Slot numbers per view id; the root LinearLayout occupies slot 0 and is not listed.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * There is nothing to write, so one pending bit is enough. executeBindings() just clears it.
     */
    public long dirtyFlags = -1L;

    public MainTabsBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    // Views are looked up once and handed over by index
    private MainTabsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed, so onFieldChange has nothing to
        // report.
        super(component, root, 0, (MaterialButton) bindings[3], (TabLayout) bindings[2], (Toolbar) bindings[1], (ViewPager2) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The tag makes the binding retrievable from its root view.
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
        // Every variable id is accepted and discarded.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.btn_reset, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
}
