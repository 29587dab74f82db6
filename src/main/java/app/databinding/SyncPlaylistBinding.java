/*
 * Abstract holder for a sync playlist screen's primary and secondary buttons and its RecyclerView,
 * plus fields for the SyncPlaylistFragment and SyncViewModel2 that a subclass assigns from its
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.sync.SyncPlaylistFragment;

import app.sync.SyncViewModel2;

public abstract class SyncPlaylistBinding extends ViewDataBinding {

    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final RecyclerView recyclerView;

    public SyncPlaylistFragment mFragment;

    public SyncViewModel2 mViewModel;

    public SyncPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton primaryButton, MaterialButton secondaryButton, RecyclerView recyclerView) {
        // The view fields are final and set only here, so each instance stays tied to one inflated
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
    }
}
