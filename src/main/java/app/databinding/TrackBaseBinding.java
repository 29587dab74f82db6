/*
 * Abstract binding base that carries a public PlaylistGenreItem slot and passes its constructor
 * arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.playlist.PlaylistGenreItem;

public abstract class TrackBaseBinding extends ViewDataBinding {
  public PlaylistGenreItem track;

  public TrackBaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
