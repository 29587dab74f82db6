/*
 * Holds the views of a dashboard layout as final fields, all written only by the constructor:
 * three buttons, two included layout bindings, a shimmer placeholder, a RecyclerView and a
 * SwipeRefreshLayout. It also holds two mutable variables, a DashboardFragment and a
 * DashboardViewModel, which callers assign after construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.dashboard.DashboardFragment;

import app.dashboard.models.DashboardViewModel;

public abstract class AbstractDashboardBinding extends ViewDataBinding {

    public final MaterialButton buttonFirst;

    public final MaterialButton buttonSecond;

    public final MaterialButton buttonThird;

    public final BaseLoginCardBinding includedCard;

    public final LayoutValidateEmailBinding includedHeader;

    public final ShimmerFrameLayout shimmerLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Unlike the view fields, this and viewModel are not set by the constructor, so code reading
     * them must allow for null until they are assigned.
     */
    public DashboardFragment dashboardFragment;

    public DashboardViewModel viewModel;

    /**
     * The first three arguments go straight to ViewDataBinding. The rest land in the fields by
     * position, so swapping two arguments of the same type silently swaps the views.
     */
    public AbstractDashboardBinding(Object obj, View view, int i, MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird, BaseLoginCardBinding baseLoginCardBinding, LayoutValidateEmailBinding validateEmailBinding, ShimmerFrameLayout shimmerFrameLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, NestedScrollView nestedScrollView, Toolbar toolbar) {
        super(obj, view, i);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.includedCard = baseLoginCardBinding;
        this.includedHeader = validateEmailBinding;
        this.shimmerLayout = shimmerFrameLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
    }
}
