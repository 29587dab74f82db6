/*
 * Abstract binding for a genre-picking screen: it keeps the save button, the binding of an
 * included search bar, the genre RecyclerView and the toolbar, each stored once by the
 * constructor. The view model and fragment fields stay mutable and are never set in this class.
 * The two getters return the search binding and the list under other names.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.playlists.update.choosegenres.ChooseGenresFragment;

import app.genres.ChooseGenresViewModel;

public abstract class ChooseGenresBinding extends ViewDataBinding {
  public final MaterialButton saveButton;

  public final LayoutSearchBinding appBar;

  public final RecyclerView genresList;

  public final Toolbar toolbar;

  public ChooseGenresViewModel mViewModel;

  public ChooseGenresFragment mFragment;

  public ChooseGenresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, LayoutSearchBinding appBar, RecyclerView genresList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.appBar = appBar;
    this.genresList = genresList;
    this.toolbar = toolbar;
  }

  // The search bar and genre list as the choose-genres screen names them.
  public LayoutSearchBinding getLayoutSearch() { return appBar; }
  public RecyclerView getRecycler() { return genresList; }
}
