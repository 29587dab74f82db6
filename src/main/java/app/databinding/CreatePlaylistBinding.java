/*
 * Holds the views of the playlist creation layout, along with PlaylistSettingsViewModel and
 * CreatePlaylistFragment variables, and leaves the binding logic to a subclass. The constructor
 * keeps the app bar, the save and image-search buttons, the content layout, both text fields, the
 * nested search binding, the image list and the toolbar. The getters at the end hand some of those
 * same views out under other names.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.playlists.CreatePlaylistFragment;

import net.zenvevik.ui.views.ExEditText;

import app.playlist.PlaylistSettingsViewModel;

public abstract class CreatePlaylistBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final MaterialButton btnSave;

  public final ConstraintLayout contentLayout;

  public final ExEditText etName;

  public final ExEditText etPlaylistDescription;

  public final MaterialButton imageSearchButton;

  /**
   * A nested binding for an included search layout, not a single view, so callers reach its views
   * through it.
   */
  public final LayoutSearchBinding layoutSearch;

  public final RecyclerView playlistImages;

  public final Toolbar toolbar;

  /**
   * Both variable fields start null; this class declares them but never reads or writes them.
   */
  public PlaylistSettingsViewModel mViewModel;

  public CreatePlaylistFragment mFragment;

  public CreatePlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, MaterialButton btnSave, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout container, ConstraintLayout contentLayout, ExEditText etName,
      ExEditText etPlaylistDescription, MaterialButton imageSearchButton,
      LayoutSearchBinding layoutSearch, RecyclerView playlistImages, Toolbar toolbar,
      TextView tvHeaderTitle, TextView tvResultsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnSave = btnSave;
    this.contentLayout = contentLayout;
    this.etName = etName;
    this.etPlaylistDescription = etPlaylistDescription;
    this.imageSearchButton = imageSearchButton;
    this.layoutSearch = layoutSearch;
    this.playlistImages = playlistImages;
    this.toolbar = toolbar;
  }

  // The layout's views under the names the create screen uses (recycler, et_title, btn_action,
  // iv_toolbar_edit, container_toolbar_title).
  public RecyclerView getRecycler() { return playlistImages; }
  /**
   * Returns etName, so the title field and the name field are one and the same view.
   */
  public ExEditText getEtTitle() { return etName; }
  /**
   * The save button serves as the primary action button.
   */
  public MaterialButton getActionButton() { return btnSave; }
  /**
   * The image-search button serves as the secondary button.
   */
  public MaterialButton getSecondaryButton() { return imageSearchButton; }
  /**
   * Returns the content layout itself rather than a separate title container.
   */
  public ConstraintLayout getContainerToolbarTitle() { return contentLayout; }
}
