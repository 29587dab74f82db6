/*
 * Holds the single RecyclerView of a list layout as a final field, plus a DashboardFragment and a
 * DashboardListState view model that the constructor leaves null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerel.app.ui.dashboard.DashboardFragment;

import app.dashboard.models.DashboardListState;

public abstract class AbstractListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public DashboardFragment dashboardFragment;

    public DashboardListState viewModel;

    public AbstractListBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
    }
}
