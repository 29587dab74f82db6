/*
 * Abstract base for a playlist update screen that holds a floating action button, an included
 * search layout, a RecyclerView and a title text. It carries two variables for subclasses: the
 * UpdatePlaylistFragment and a PlaylistSelectPresenter. The constructor passes the binding setup
 * to ViewDataBinding and then stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrerel.app.ui.playlists.update.UpdatePlaylistFragment;

import app.playlists.nav.PlaylistSelectPresenter;

public abstract class BasePlaylistUpdateBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final LayoutSearchBinding layoutSearch;

  public final RecyclerView recycler;

  public final TextView titleView;

  public UpdatePlaylistFragment mFragment;

  public PlaylistSelectPresenter mViewModel;

  public BasePlaylistUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, LayoutSearchBinding layoutSearch, RecyclerView recycler,
      Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    // A nested binding for the included layout, not a plain view.
    this.layoutSearch = layoutSearch;
    this.recycler = recycler;
    this.titleView = tvTitle;
  }
}
