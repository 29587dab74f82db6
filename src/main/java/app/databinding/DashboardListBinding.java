/*
 * Abstract binding base that keeps the layout's RecyclerView as a final field set in the
 * constructor, and exposes two mutable references, a RecentPlaylistsWidget and a
 * DashboardFragment, which start null and are not set here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.models.RecentPlaylistsWidget;
import com.renrerel.app.ui.dashboard.DashboardFragment;

public abstract class DashboardListBinding extends ViewDataBinding  {

    public final RecyclerView recyclerView;
    public RecentPlaylistsWidget viewModel;
    public DashboardFragment fragment;

    public DashboardListBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
