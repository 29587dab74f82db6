/*
 * Abstract base for a toolbar screen with a button, an included search bar and a RecyclerView. It
 * carries a PlaylistDetailViewModel and an EditGenresFragment as variables. The constructor stores
 * the views after the ViewDataBinding setup, and the included search binding can be reached
 * through includedBar or through getLayoutSearch.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ui.genres.EditGenresFragment;
import app.playlist.PlaylistDetailViewModel;

public abstract class BaseToolbarListBinding extends ViewDataBinding {
  public final MaterialButton button;

  /**
   * A nested binding for the included layout, so its own views are reached through it.
   */
  public final LayoutSearchBinding includedBar;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public PlaylistDetailViewModel mPresenter;

  public EditGenresFragment mViewModel;

  public BaseToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, LayoutSearchBinding includedBar, RecyclerView recyclerView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.includedBar = includedBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /** The included layout_search, as the edit-genres screen names it. */
  public LayoutSearchBinding getLayoutSearch() { return includedBar; }
}
