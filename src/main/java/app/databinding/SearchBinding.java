/*
 * Abstract data-binding base for a search-and-settings layout that only stores views handed in by
 * a subclass constructor. These are three frame containers, the root, a title edit field, two chip
 * flexbox layouts, clear and search icons, a results list, a sort spinner, a switch, a toolbar and
 * two texts. It holds a PlaylistSettingsFragment in mViewModel and a PlaylistDetailViewModel in
 * mListViewModel for subclasses to bind. No binding logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import app.playlist.PlaylistDetailViewModel;
import app.ui.genres.PlaylistSettingsFragment;

import net.zenvevik.ui.views.ExEditText;

public abstract class SearchBinding extends ViewDataBinding {
  public final FrameLayout firstContainer;

  public final FrameLayout secondContainer;

  public final FrameLayout thirdContainer;

  public final ConstraintLayout rootLayout;

  public final ExEditText etTitle;

  public final FlexboxLayout chipsLayout;

  public final FlexboxLayout filterChipsLayout;

  public final ImageView clearIcon;

  public final ImageView searchIcon;

  public final RecyclerView resultsList;

  public final AppCompatSpinner sortSpinner;

  public final SwitchMaterial toggle;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView emptyText;

  /**
   * Despite its name, this field holds a PlaylistSettingsFragment rather than a view model type.
   */
  public PlaylistSettingsFragment mViewModel;

  public PlaylistDetailViewModel mListViewModel;

  /**
   * Arguments are assigned one to one in the order given, so a subclass must pass views in exactly
   * this order. Swapping two FrameLayout, FlexboxLayout, ImageView or TextView arguments would
   * compile and silently exchange the fields.
   */
  public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout firstContainer, FrameLayout secondContainer, FrameLayout thirdContainer,
      ConstraintLayout rootLayout, ExEditText etTitle, FlexboxLayout chipsLayout,
      FlexboxLayout filterChipsLayout, ImageView clearIcon, ImageView searchIcon,
      RecyclerView resultsList, AppCompatSpinner sortSpinner, SwitchMaterial toggle,
      Toolbar toolbar, TextView titleText, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.rootLayout = rootLayout;
    this.etTitle = etTitle;
    this.chipsLayout = chipsLayout;
    this.filterChipsLayout = filterChipsLayout;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.resultsList = resultsList;
    this.sortSpinner = sortSpinner;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }
}
