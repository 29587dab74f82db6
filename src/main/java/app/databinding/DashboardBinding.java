/*
 * Keeps the dashboard's RecyclerView for callers and leaves the two variable fields for an
 * implementing binding to fill.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerel.app.ui.dashboard.DashboardFragment;

import app.dashboard.models.SuggestionsWidget;

/**
 * Base binding for the dashboard: a RecyclerView plus the SuggestionsWidget and DashboardFragment
 * variables.
 */
public abstract class DashboardBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; it is the only view this base exposes.
   */
  public final RecyclerView recycler;

  public SuggestionsWidget mViewModel;

  public DashboardFragment mFragment;

  public DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }
}
