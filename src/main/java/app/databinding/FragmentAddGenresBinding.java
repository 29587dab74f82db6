/*
 * Binds the add-genres screen to a PlaylistDetailViewModel and its AddGenresFragment host.
 * setVariable stores them and marks their bits, and the view model is observed in local slot 1,
 * where onFieldChange turns its property ids into bits. executeBindings takes and clears the bits
 * under the lock and reads the busy, search and genre state. It then points one reused
 * GenreClickHandler at the current host and updates only the groups whose mask meets a dirty bit,
 * before running the search include. Every row of the list uses item_genre through getLayoutId.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import com.renrerel.app.binding.RecyclerBindingAdapters;
import com.renrerel.app.binding.ViewBindingAdapters;
import com.renrerel.app.callback.LayoutCallback;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;
import com.renrerel.app.ui.adapter.ItemClickListener;

import net.zenvevik.progresslayouts.ProgressFrameLayout;

import java.util.List;

import app.playlist.AddGenresFragment;
import app.playlist.PlaylistDetailViewModel;
import app.playlist.PlaylistGenreItem;

/**
 * fragment_add_genres, as the data-binding compiler writes it; the same screen as fragment_edit_genres
 * (GenreListBinding) for a playlist that has no genres yet. host (31) is kept in viewModel and the
 * view model (72) in stateViewModel, as the base names them. Dirty bits: 0x1 search include,
 * 0x2 view model, 0x4 searchActive (50), 0x8 working/busy (77, 3), 0x10 displayedGenres (14),
 * 0x20 selectedGenres (55), 0x40 host, 0x80 full rebind.
 */
public class FragmentAddGenresBinding extends FragmentBaseContentBinding
    implements LayoutCallback.Listener {

  /**
   * Eight slots; the AppBarLayout in slot 1 holds layout_search in slot 6, and the toolbar is
   * found by id into slot 7.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sIncludes.setIncludes(1, new String[] {"layout_search"}, new int[] {6},
        new int[] {R.layout.layout_search});
    sViewsWithIds.put(R.id.toolbar, 7);
  }

  public final ProgressFrameLayout progressLayout;
  public final TextView emptyText;
  public final BindingRecyclerAdapter rowLayouts;
  public GenreClickHandler genreClickHandler;
  public long mDirtyFlags = -1L;

  public FragmentAddGenresBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentAddGenresBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed local slots, matching the two branches of onFieldChange.
    super(bindingComponent, root, 2, (MaterialButton) bindings[5], (LayoutSearchBinding) bindings[6],
        (RecyclerView) bindings[3], (Toolbar) bindings[7]);
    ((LinearLayout) bindings[0]).setTag(null);
    ((AppBarLayout) bindings[1]).setTag(null);
    this.progressLayout = (ProgressFrameLayout) bindings[2];
    this.progressLayout.setTag(null);
    this.emptyText = (TextView) bindings[4];
    this.emptyText.setTag(null);
    this.actionButton.setTag(null);
    this.recyclerView.setTag(null);
    setContainedBinding(this.emptyStateLayout);
    setRootTag(root);
    // Built with this binding as its listener and source id 1; getLayoutId answers item_genre for
    // any row.
    this.rowLayouts = new LayoutCallback(this, 1);
    invalidateAll();
  }

  @Override
  public int getLayoutId(int sourceId, Object item) {
    return R.layout.item_genre;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x80 is in every mask below, so this one bit redraws everything, the search hint included.
      mDirtyFlags = 0x80L;
    }
    emptyStateLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return emptyStateLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (31 == variableId) {
      this.viewModel = (AddGenresFragment) variable;
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(31);
      requestRebind();
      return true;
    } else if (72 == variableId) {
      PlaylistDetailViewModel stateViewModel = (PlaylistDetailViewModel) variable;
      updateRegistration(1, stateViewModel);
      this.stateViewModel = stateViewModel;
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(72);
      requestRebind();
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    long flag;
    if (localFieldId == 0) {
      // From the include only its all-properties field counts.
      flag = fieldId == 0 ? 0x1L : 0;
    } else if (localFieldId == 1) {
      switch (fieldId) {
        case 0: flag = 0x2L; break;
        case 50: flag = 0x4L; break;
        // 77 and 3 both stand for the busy state and share 0x8.
        case 77: case 3: flag = 0x8L; break;
        case 14: flag = 0x10L; break;
        case 55: flag = 0x20L; break;
        default: flag = 0;
      }
    } else {
      flag = 0;
    }
    // A zero flag means the property is not bound here, so no rebind is asked for.
    if (flag == 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddGenresFragment host = this.viewModel;
    PlaylistDetailViewModel vm = this.stateViewModel;
    boolean busy = false;
    boolean searchActive = false;
    List<PlaylistGenreItem> genres = null;
    List<PlaylistGenreItem> selected = null;
    if (vm != null) {
      busy = vm.isBusy();
      searchActive = vm.getSearchActive();
      genres = vm.getDisplayedGenres();
      selected = vm.getSelectedGenres();
    }
    boolean hasGenres = genres != null && !genres.isEmpty();
    GenreClickHandler clickHandler = null;
    if (host != null) {
      // One handler is created on first need and then reused. Its fragment is reset on each pass
      // so clicks reach the current host, and with no host null is passed instead.
      if (genreClickHandler == null) {
        genreClickHandler = new GenreClickHandler();
      }
      genreClickHandler.fragment = host;
      clickHandler = genreClickHandler;
    }
    // The hint is a fixed string, so it is set only on a full rebind.
    if ((dirtyFlags & 0x80L) != 0) {
      emptyStateLayout.setHint(getRoot().getResources().getString(R.string.genres_hint_search));
    }
    // 0x86: view model, searchActive or full rebind.
    if ((dirtyFlags & 0x86L) != 0) {
      emptyStateLayout.setValid(searchActive);
    }
    // 0x8a: view model, busy or full rebind.
    if ((dirtyFlags & 0x8aL) != 0) {
      this.progressLayout.setLoading(busy);
    }
    // An empty list counts like a missing one. E.g. with no genres and searchActive true the empty
    // text shows, and with searchActive false both the list and the text are hidden.
    if ((dirtyFlags & 0x96L) != 0) {
      ViewBindingAdapters.setVisible(this.recyclerView, hasGenres);
      ViewBindingAdapters.setVisible(this.emptyText, !hasGenres && searchActive);
    }
    // Hidden only when the view model gives an empty selection; with no view model, selected is
    // null and the button shows.
    if ((dirtyFlags & 0xa2L) != 0) {
      ViewBindingAdapters.setVisible(this.actionButton, selected == null || !selected.isEmpty());
    }
    // 0xd2: view model, displayed genres, host or full rebind, since the list needs both the
    // genres and the click handler.
    if ((dirtyFlags & 0xd2L) != 0) {
      RecyclerBindingAdapters.setItems(this.recyclerView, genres, rowLayouts, clickHandler, null,
          null, 0, null, 0, true);
    }
    executeBindingsOn(emptyStateLayout);
  }

  /** A tap on a genre toggles it in the view model; a selected genre lies flat. */
  public static class GenreClickHandler implements ItemClickListener {
    /**
     * Set by executeBindings to the current host.
     */
    public AddGenresFragment fragment;

    @Override
    public void onClick(View view, Object item, int position) {
      // Rows other than PlaylistGenreItem are ignored.
      if (item instanceof PlaylistGenreItem) {
        PlaylistGenreItem genre = (PlaylistGenreItem) item;
        // Elevation is 12 dp in pixels for an unselected genre, e.g. 24 px at density 2.0, and 0
        // for a selected one, read before toggleGenre runs.
        view.setElevation((genre.getSelected() ? 0f : 12f)
            * view.getResources().getDisplayMetrics().density);
        ((PlaylistDetailViewModel) fragment.getViewModel()).toggleGenre(genre);
      }
    }
  }
}
