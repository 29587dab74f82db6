/*
 * Abstract binding with no views of its own that holds one mutable recent-playlists item for a
 * subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dashboard.models.AllRecentPlaylistsItem;

public abstract class TitleItemBinding extends ViewDataBinding {
  public AllRecentPlaylistsItem mViewModel;

  public TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
