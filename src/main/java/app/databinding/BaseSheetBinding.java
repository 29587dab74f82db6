/*
 * Abstract base that keeps no views, only two variables for subclasses: a FiltersPageFragment and
 * a FilterGroup, with the binding setup passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.discover.FiltersPageFragment;
import app.filters.FilterGroup;

public abstract class BaseSheetBinding extends ViewDataBinding {
  public FiltersPageFragment mStateHolder;

  public FilterGroup mViewModel;

  public BaseSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
