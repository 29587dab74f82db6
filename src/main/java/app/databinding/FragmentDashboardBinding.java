/*
 * Abstract binding for the dashboard screen that exposes two variables, the widget model and the
 * fragment, for the concrete subclass to fill.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrerel.app.ui.dashboard.DashboardFragment;

import app.dashboard.models.AllPlaylistsWidget;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
  public AllPlaylistsWidget viewModel;

  public DashboardFragment fragment;

  public FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
