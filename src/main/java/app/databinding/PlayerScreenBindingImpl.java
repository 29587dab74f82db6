/*
 * Shows or hides one image view depending on the selected filters of a PlaylistDetailViewModel.
 * setVariable with id 72 stores the model, registers it in observable slot 1 and sets bit 0x2. The
 * model's field 54 sets 0x4 and invalidateAll sets 0x8; any of these makes executeBindings
 * recompute the visibility. Slot 0 is kept for a DiscoverFragment, whose changes set bit 0x1.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;

import java.util.List;

import android.widget.ImageView;

import app.discover.DiscoverFragment;
import app.playlist.PlaylistDetailViewModel;

public class PlayerScreenBindingImpl extends PlayerScreenBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take indexes 2 to 7; index 0 is the root CoordinatorLayout and index 1
        // the bound image view.
        sViewsWithIds.put(R.id.container_discovery, 2);
        sViewsWithIds.put(R.id.discovery_view, 3);
        sViewsWithIds.put(R.id.btn_finish, 4);
        sViewsWithIds.put(R.id.btn_settings, 5);
        sViewsWithIds.put(R.id.container_filters, 6);
        sViewsWithIds.put(R.id.bottom_sheet, 7);
    }
    public final ImageView mboundView1;
    public long mDirtyFlags = -1L;

    public PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the fragment, 1 for the view model.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (com.renrerel.app.player.DiscoveryView) bindings[3]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // The only view with a binding expression; it is kept here because the abstract class has
        // no field for it.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
                return onChangeFragment((DiscoverFragment) object, fieldId);
            case 1 :
                return onChangeViewModel((PlaylistDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragment(DiscoverFragment Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PlaylistDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // A change of field 54 sets 0x4, which falls in mask 0xe, so the next pass reads
        // getSelectedFilters again.
        if (fieldId == 54) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            DiscoverFragment Fragment = (DiscoverFragment) variable;
        }
        else if (72 == variableId) {
            PlaylistDetailViewModel ViewModel = (PlaylistDetailViewModel) variable;
            // Replaces any earlier registration in slot 1, so events from a previously set model
            // stop.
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
        PlaylistDetailViewModel ViewModel = mViewModel;
        List viewModelSelectedFilters = null;
        boolean viewModelSelectedFiltersIsEmpty = false;

        // Mask 0xe spans the model, field 54 and invalidation; bit 0x1 lies outside it, so a
        // fragment change alone writes nothing.
        if ((dirtyFlags & 0xeL) != 0) {


            viewModelSelectedFilters = (ViewModel != null) ? ViewModel.getSelectedFilters() : (null);
            // Example: a null model or null list gives false here and true after the negation, so
            // the image stays visible; an empty list gives true, then false, and the image is
            // hidden.
            viewModelSelectedFiltersIsEmpty = ((viewModelSelectedFilters) != null) ? (viewModelSelectedFilters.isEmpty()) : (false);
            // the view is shown unless the filter list is empty
            viewModelSelectedFiltersIsEmpty = !(viewModelSelectedFiltersIsEmpty);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ViewBindingAdapters.setVisible(this.mboundView1, viewModelSelectedFiltersIsEmpty);
        }
    }
}
