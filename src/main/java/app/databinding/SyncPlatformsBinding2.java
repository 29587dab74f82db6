/*
 * Abstract holder for the sync platform screen's toolbar and RecyclerView, plus fragment and
 * view-model fields that SyncPlatformsBindingImpl assigns in setVariable.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerel.app.ui.sync.SyncPlatformsFragment;

import app.sync.SyncViewModel;

public abstract class SyncPlatformsBinding2 extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Passed to RecyclerBindingAdapters.setItems on each items rebind.
     */
    public SyncPlatformsFragment mFragment;

    public SyncViewModel mViewModel;

    public SyncPlatformsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
