/*
 * Abstract data-binding holder for a screen with a toolbar, a recycler list, an action button and
 * an included search layout that serves as the empty state. Subclasses pass the four views to the
 * constructor, and the two variable fields start null and are assigned directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.playlist.AddGenresFragment;
import app.playlist.PlaylistDetailViewModel;

public abstract class FragmentBaseContentBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final LayoutSearchBinding emptyStateLayout;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public PlaylistDetailViewModel stateViewModel;

  public AddGenresFragment viewModel;

  /**
   * The three leading arguments go straight to ViewDataBinding, and the four views are stored once
   * and never reassigned.
   */
  public FragmentBaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, LayoutSearchBinding emptyStateLayout, RecyclerView recyclerView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.emptyStateLayout = emptyStateLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /** The included layout_search, as the add-genres screen names it. */
  public LayoutSearchBinding getLayoutSearch() { return emptyStateLayout; }
}
