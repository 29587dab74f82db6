/*
 * Binds a tabbed screen layout that has no binding expressions. The constructor finds the toolbar,
 * tabs, reset button and pager by id, passes them to TabsBinding and clears the root's tag. With
 * no variables, executeBindings only clears the dirty flags, so hasPendingBindings reports false
 * after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.muzal.app.R;

public class TabsFragmentBinding extends TabsBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Every child is found by id because none has a binding expression; slot 0 is left for the
        // root LinearLayout.
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.tab_layout, 2);
        VIEW_IDS.put(R.id.btn_reset, 3);
        VIEW_IDS.put(R.id.view_pager, 4);
    }

    public TabsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private TabsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (TabLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (ViewPager2) bindings[4]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 alone means invalidate-all.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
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
        // Clearing the flags is the whole pass: there is nothing to write, but leaving them set
        // would keep hasPendingBindings true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
