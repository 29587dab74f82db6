/*
 * Binds one page of the filter pager to its FiltersPageFragment and a PlaylistDetailViewModel,
 * observing the fragment in local slot 0 and the view model in slot 1. setVariable routes by BR id
 * to setFragment or setViewModel, each of which registers the object, marks its bit and asks for a
 * rebind. onFieldChange marks bits for the included flag and the two filter lists. executeBindings
 * then hands the list for the page's side to the RecyclerView, each row laid out as
 * item_filter_category_discover.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.muzal.app.R;
import com.renrerel.app.BR;
import com.renrerel.app.binding.RecyclerBindingAdapters;
import com.renrerel.app.callback.LayoutCallback;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;

import java.util.List;

import app.discover.FiltersPageFragment;
import app.playlist.PlaylistDetailViewModel;

/**
 * Binding for layout/fragment_discover_filters_page: one page of the filter pager, the root RecyclerView listing the
 * filter categories (layout/item_filter_category_discover) of the page's side, included or excluded. Dirty bits: 0x1
 * fragment, 0x2 view model, 0x4 fragment field 34 (included), 0x8 view-model fields 35/23
 * (includedFilters/excludedFilters), 0x10 full rebind.
 */
public class FragmentDiscoverFiltersPageBinding extends RecyclerBaseBinding implements LayoutCallback.Listener {

    private final BindingRecyclerAdapter mCallback1;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDiscoverFiltersPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentDiscoverFiltersPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local slots; the root RecyclerView is the only view, in slot 0.
        super(bindingComponent, root, 2, (RecyclerView) bindings[0]);
        this.recyclerView.setTag(null);
        setRootTag(root);
        mCallback1 = new LayoutCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.host == variableId) {
            setFragment((FiltersPageFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((PlaylistDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setFragment(FiltersPageFragment fragment) {
        updateRegistration(0, fragment);
        // The base's field viewModel holds the fragment and item holds the view model;
        // executeBindings reads them under those names.
        this.viewModel = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.host);
        super.requestRebind();
    }

    public void setViewModel(PlaylistDetailViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.item = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        long bit;
        if (fieldId == BR._all) {
            // An all-properties change marks the whole object: 0x1 for the fragment, 0x2 for the
            // view model.
            bit = localFieldId == 0 ? 0x1L : 0x2L;
        } else if (localFieldId == 0 && fieldId == BR.included) {
            bit = 0x4L;
        } else if (localFieldId == 1 && (fieldId == BR.includedFilters || fieldId == BR.excludedFilters)) {
            bit = 0x8L;
        } else {
            // Other properties, or a filter-list change reported from the fragment's slot, are not
            // bound and cause no rebind.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FiltersPageFragment fragment = this.viewModel;
        PlaylistDetailViewModel viewModel = this.item;
        // 0x1f covers every bit, so any change rebuilds the list.
        if ((dirtyFlags & 0x1fL) != 0) {
            List<?> filters = null;
            // With either object missing the list gets null; isIncluded true shows includedFilters
            // and false shows excludedFilters.
            if (fragment != null && viewModel != null) {
                filters = fragment.isIncluded() ? viewModel.getIncludedFilters() : viewModel.getExcludedFilters();
            }
            RecyclerBindingAdapters.setItems(this.recyclerView, filters, mCallback1, null, fragment, null, 0, null, 0, true);
        }
    }

    @Override
    public final int getLayoutId(int sourceId, Object item) {
        return R.layout.item_filter_category_discover;
    }
}
