/*
 * Fills a RecyclerView with the platforms of a SyncViewModel and drives a ProgressLinearLayout's
 * loading state. Setting the fragment (id 31) or the view model (id 72) stores and observes it.
 * The dirty bits are 0x1 fragment, 0x2 view model, 0x4 view-model field 37, 0x8 field 42 and 0x10
 * invalidateAll. executeBindings chooses its work by mask: 0x16 for loading, 0x1a for list
 * visibility and 0x1b for the items, so each change redraws only what depends on it.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;
import com.renrerel.app.ui.sync.SyncPlatformsFragment;

import java.util.List;

import net.zenvevik.progresslayouts.ProgressLinearLayout;

import com.renrerel.app.callback.LayoutCallback;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;
import com.renrerel.app.binding.RecyclerBindingAdapters;
import app.sync.SyncViewModel;

/**
 * Binds the platform list and the loading state from SyncViewModel. The fragment and view model
 * sit in observable slots 0 and 1. As LayoutCallback.Listener, this class also supplies the
 * row layout.
 */
public class SyncPlatformsBindingImpl extends SyncPlatformsBinding2 implements LayoutCallback.Listener {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, at index 3; index 0 is the root LinearLayout, 1 the
        // progress layout and 2 the RecyclerView, all of which carry binding tags.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    /**
     * Built once in the constructor with this binding as its listener, then reused on every items
     * pass.
     */
    public final BindingRecyclerAdapter mCallback10;
    public final ProgressLinearLayout mboundView1;
    public long mDirtyFlags = -1L;

    public SyncPlatformsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SyncPlatformsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the fragment, 1 for the view model.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (net.zenvevik.progresslayouts.ProgressLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 is handed back to getLayoutId, which ignores it.
        mCallback10 = new LayoutCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies inside every mask used by executeBindings, so a full invalidate recomputes
            // and writes everything.
            mDirtyFlags = 0x10L;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((SyncPlatformsFragment) object, fieldId);
            case 1 :
                return onChangeViewModel((SyncViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragment(SyncPlatformsFragment Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SyncViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Field 42 sets 0x8, which lies in 0x1b and 0x1a, so the list is read again and both its
        // visibility and its items rebind while the loading flag is left alone.
        if (fieldId == 42) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            SyncPlatformsFragment Fragment = (SyncPlatformsFragment) variable;
            // updateRegistration replaces any fragment previously observed in slot 0.
            updateRegistration(0, Fragment);
            this.mFragment = Fragment;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(31);
            requestRebind();
        }
        else if (72 == variableId) {
            SyncViewModel ViewModel = (SyncViewModel) variable;
            updateRegistration(1, ViewModel);
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(72);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelPlatformsJavaUtilListNull = null;
        int modelPlatformsJavaUtilListSize = 0;
        boolean modelPlatformsJavaUtilListSizeInt0 = false;
        SyncPlatformsFragment Fragment = mFragment;
        boolean viewModelLoading = false;
        SyncViewModel ViewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b covers fragment, view model, field 42 and invalidation. When only field 37
            // changes, 0x4 misses this mask and hits 0x16, so only the loading flag is refreshed.
            if ((dirtyFlags & 0x1bL) != 0) {

                    viewModelPlatformsJavaUtilListNull = (ViewModel != null) ? ViewModel.getPlatforms() : (null);
                    // A null view model or null list counts as size 0.
                    modelPlatformsJavaUtilListSize = ((viewModelPlatformsJavaUtilListNull) != null) ? (viewModelPlatformsJavaUtilListNull.size()) : (0);


                    // Example: a list of 3 gives true for setVisible, while an empty or missing
                    // list gives false.
                    modelPlatformsJavaUtilListSizeInt0 = (modelPlatformsJavaUtilListSize) > (0);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                        // A null view model counts as not loading.
                        viewModelLoading = (ViewModel != null) ? (ViewModel.isLoading()) : (false);
            }
        }

        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView1.setLoading(viewModelLoading);
        }
        // 0x1a leaves out the fragment bit 0x1, so swapping the fragment rebinds the items but
        // keeps the visibility from the last pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindingAdapters.setVisible(this.recyclerView, modelPlatformsJavaUtilListSizeInt0);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // With a null view model the list handed over is null; the fragment and mCallback10 go
            // along with it on every items pass.
            RecyclerBindingAdapters.setItems(this.recyclerView, viewModelPlatformsJavaUtilListNull, mCallback10, null, Fragment, null, 0, null, 0, true);
        }
    }

    // every platform item uses the same row layout
    @Override
    public final int getLayoutId(int sourceId, Object callbackArg_1) {
        return R.layout.item_sync_import_platform;
    }
}
