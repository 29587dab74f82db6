/*
 * Abstract binding with no views of its own that holds two mutable variables, a sync platform icon
 * and a playlist details fragment, for a subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.playlist.SyncPlatformIcon;
import app.playlist2.PlaylistDetailsFragment;

public abstract class ListItemBinding extends ViewDataBinding {
  public SyncPlatformIcon mItemModel;

  public PlaylistDetailsFragment mDetailModel;

  public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
