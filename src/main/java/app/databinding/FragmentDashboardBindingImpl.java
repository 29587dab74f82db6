/*
 * Concrete dashboard binding that shows the widget model's name in the view-all text and turns a
 * tap on that text into navigation. setVariable stores a variable, sets its dirty bit and requests
 * a rebind. executeBindings then takes and clears the bits and writes only the views whose inputs
 * changed. Only the fragment is observed, through slot 0 and onFieldChange, so the model is read
 * again only when it is set again or on a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.binding.BindingFragment;
import callback.ViewCallbackListener;

import com.renrerel.app.ui.dashboard.DashboardFragment;

import app.dashboard.models.AllPlaylistsWidget;
import app.dashboard.models.DashboardDirections;
import androidx.navigation.fragment.NavHostFragment;
import navigation.NavHelperKt;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding implements ViewCallbackListener.ViewCallback {

    public final FrameLayout container;

    public final TextView viewAllText;

    public final View.OnClickListener viewAllClickListener;

    // Bit 0x1: fragment, 0x2: viewModel, 0x4: rebind everything.
    public long mDirtyFlags = -1L;

    public FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses two binding slots with no included layouts and no id table: slot 0 is the root
        // frame and slot 1 the view-all text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.viewAllText = (TextView) bindings[1];
        this.viewAllText.setTag(null);
        setRootTag(root);
        // Source id 1 routes taps back to onPlaylistViewAllClick on this binding.
        viewAllClickListener = new ViewCallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit is left, and bit 0x4 makes
            // executeBindings set every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            DashboardFragment Fragment = (DashboardFragment) variable;
            // Moves the change listener for local slot 0 to the new fragment, so its later
            // notifications reach onFieldChange with localFieldId 0.
            updateRegistration(0, Fragment);
            this.fragment = Fragment;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        } else if (36 == variableId) {
            this.viewModel = (AllPlaylistsWidget) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(36);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeFragment((DashboardFragment) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeFragment(DashboardFragment FragmentObserved, int fieldId) {
        // Field id 0 is the data-binding id for a change to every property. Any other id from the
        // fragment returns false and marks nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelName = null;
        AllPlaylistsWidget viewModel = this.viewModel;

        // Mask 0x6 matches when the model was replaced or everything is rebound. A null model
        // leaves the name null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                viewModelName = viewModel.getName();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.viewAllText.setOnClickListener(viewAllClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewAllText, viewModelName);
        }
    }

    @Override
    public final void onPlaylistViewAllClick(int source, View view) {
        BindingFragment fragment = this.fragment;

        // With no fragment set the tap does nothing; otherwise the event is logged before
        // navigating.
        if (fragment != null) {
            fragment.getScreenTracker().logEvent("Dashboard_PlaylistViewAll", null);
            androidx.navigation.NavController navController = NavHostFragment.findNavController(fragment);
            NavHelperKt.navigateSafe(navController, new DashboardDirections.ActionDashboardToPlaylists(false));
        }
    }
}
