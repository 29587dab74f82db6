/*
 * Abstract base for a list screen with a floating action button, two header buttons, a
 * RecyclerView and a toolbar, plus a PlaylistDetailViewModel held in mPresenter. It stores the
 * views given to its constructor after passing the binding component, root view and observed-field
 * count to ViewDataBinding. Reading and applying mPresenter is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.playlist.PlaylistDetailViewModel;

public abstract class BaseFabListBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final MaterialButton btnHeaderPlay;

  public final MaterialButton secondButton;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public PlaylistDetailViewModel mPresenter;

  public BaseFabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, MaterialButton btnHeaderPlay, MaterialButton secondButton,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.btnHeaderPlay = btnHeaderPlay;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
