/*
 * Abstract data-binding base that only adds a PlaylistGenreItem model field to ViewDataBinding,
 * for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.playlist.PlaylistGenreItem;

public abstract class ContentBinding extends ViewDataBinding {
  public PlaylistGenreItem mModel;

  public ContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
