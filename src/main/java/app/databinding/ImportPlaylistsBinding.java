/*
 * Abstract binding for a playlist-import screen holding close and import buttons, an included
 * search bar binding, the playlist RecyclerView, the toolbar and a message TextView, all stored
 * once by the constructor. The fragment and view model fields stay mutable and are not set in this
 * class; the one getter hands back the search binding under another name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.sync.ImportPlaylistsFragment;

import app.sync.ImportViewModel;

public abstract class ImportPlaylistsBinding extends ViewDataBinding {
  public final MaterialButton closeButton;

  public final MaterialButton importButton;

  public final LayoutSearchBinding appBar;

  public final RecyclerView playlistList;

  public final Toolbar toolbar;

  public final TextView messageText;

  public ImportPlaylistsFragment mFragment;

  public ImportViewModel mViewModel;

  public ImportPlaylistsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, MaterialButton importButton, LayoutSearchBinding appBar,
      RecyclerView playlistList, Toolbar toolbar, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.importButton = importButton;
    this.appBar = appBar;
    this.playlistList = playlistList;
    this.toolbar = toolbar;
    this.messageText = messageText;
  }

  /** The included layout_search, as the import screen names it. */
  public LayoutSearchBinding getLayoutSearch() { return appBar; }
}
