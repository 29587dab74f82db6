/*
 * Abstract data-binding base that keeps a RecyclerView given by a subclass constructor. It also
 * holds two variable fields, a FiltersPageFragment model and a PlaylistDetailViewModel view model,
 * for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.FiltersPageFragment;
import app.playlist.PlaylistDetailViewModel;

public abstract class ListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public FiltersPageFragment mModel;

  public PlaylistDetailViewModel mViewModel;

  public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
