/*
 * Abstract data-binding base for a playlists screen layout. It keeps the create-playlist button,
 * an included search layout binding, the list, its swipe-refresh wrapper, the toolbar and the
 * empty-state text, all handed in by a subclass constructor. It also holds PlaylistsFragment and
 * PlaylistsViewModel variable fields for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import app.playlist.PlaylistsViewModel;
import com.renrerel.app.ui.playlists.PlaylistsFragment;

public abstract class PlaylistsBinding extends ViewDataBinding {
  public final MaterialButton btnCreatePlaylist;

  /**
   * A nested binding for an included layout, so that layout's views are reached through this
   * object rather than as fields here.
   */
  public final LayoutSearchBinding layoutSearch;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  public final TextView emptyView;

  public PlaylistsFragment mFragment;

  public PlaylistsViewModel mViewModel;

  public PlaylistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCreatePlaylist, LayoutSearchBinding layoutSearch,
      RecyclerView recycler, SwipeRefreshLayout refreshLayout, Toolbar toolbar,
      TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePlaylist = btnCreatePlaylist;
    this.layoutSearch = layoutSearch;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
  }
}
