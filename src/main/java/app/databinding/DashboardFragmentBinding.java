/*
 * Binds the dashboard screen to a DashboardViewModel and its fragment. setVariable stores either
 * one and marks its bit. Property changes of the view model, observed in local slot 0, reach
 * onFieldChange and mark the bit of that property. executeBindings takes and clears the bits,
 * reads every value, redraws only the groups whose mask meets a dirty bit, and then runs both
 * included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import com.renrerel.app.binding.RecyclerBindingAdapters;
import com.renrerel.app.binding.ViewBindingAdapters;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;
import com.renrerel.app.ui.dashboard.DashboardFragment;

import java.util.List;

import app.dashboard.models.DashboardViewModel;
import menu.UserProfile;

/**
 * fragment_dashboard, as the data-binding compiler writes it: the widget list (items from
 * viewModel.widgets, row layouts from the fragment's stateHolder), the shimmer while the widgets
 * load, the verify-e-mail banner for a signed-in user who is not active yet, and the log-in card
 * for a guest. Dirty bits: 0x1 viewModel, 0x2 user (70), 0x4 userActive (71), 0x8 widgets (75),
 * 0x10 widgetsLoaded (76), 0x20 dashboardFragment, 0x40 full rebind.
 */
public class DashboardFragmentBinding extends AbstractDashboardBinding {

  /**
   * Twelve slots; the LinearLayout in slot 1 holds the two included layouts in slots 4 and 5.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
  /**
   * Views found only by id, placed in slots 6 to 11 by mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sIncludes.setIncludes(1, new String[] {"layout_validate_email", "layout_anonymous"},
        new int[] {4, 5}, new int[] {R.layout.layout_validate_email, R.layout.layout_anonymous});
    sViewsWithIds.put(R.id.btn_create_playlist, 6);
    sViewsWithIds.put(R.id.btn_menu, 7);
    sViewsWithIds.put(R.id.btn_search, 8);
    sViewsWithIds.put(R.id.swipe_refresh, 9);
    sViewsWithIds.put(R.id.scroll_view, 10);
    sViewsWithIds.put(R.id.toolbar, 11);
  }

  /**
   * Every bit is set at first; the constructor's invalidateAll narrows it to the full-rebind bit.
   */
  public long mDirtyFlags = -1L;

  public DashboardFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DashboardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (MaterialButton) bindings[6], (MaterialButton) bindings[7],
        (MaterialButton) bindings[8], (BaseLoginCardBinding) bindings[5],
        (LayoutValidateEmailBinding) bindings[4], (ShimmerFrameLayout) bindings[2],
        (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[9], (NestedScrollView) bindings[10],
        (Toolbar) bindings[11]);
    ((FrameLayout) bindings[0]).setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    this.shimmerLayout.setTag(null);
    this.recyclerView.setTag(null);
    setContainedBinding(this.includedCard);
    setContainedBinding(this.includedHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 alone is enough, since each mask below (0x57, 0x51, 0x69) contains it.
      mDirtyFlags = 0x40L;
    }
    includedHeader.invalidateAll();
    includedCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return includedHeader.hasPendingBindings() || includedCard.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 31 is the fragment and 72 the view model; the fragment is not registered for changes, so
    // only a new setVariable call redraws what depends on it.
    if (31 == variableId) {
      this.dashboardFragment = (DashboardFragment) variable;
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(31);
      requestRebind();
      return true;
    } else if (72 == variableId) {
      DashboardViewModel viewModel = (DashboardViewModel) variable;
      updateRegistration(0, viewModel);
      this.viewModel = viewModel;
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(72);
      requestRebind();
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    long flag;
    switch (fieldId) {
      // Field 0 stands for all properties at once; its bit 0x1 is in every mask, so it redraws all
      // three groups.
      case 0: flag = 0x1L; break;
      case 70: flag = 0x2L; break;
      case 71: flag = 0x4L; break;
      case 75: flag = 0x8L; break;
      case 76: flag = 0x10L; break;
      default: return false;
    }
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Clearing the bits under the lock lets a change arriving during the bind set bits for the
    // next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DashboardViewModel viewModel = this.viewModel;
    DashboardFragment fragment = this.dashboardFragment;
    UserProfile user = null;
    boolean userActive = false;
    List<?> widgets = null;
    boolean widgetsLoaded = false;
    BindingRecyclerAdapter rowLayouts = null;

    // With no view model every value keeps its default: no user, no widgets and not loaded, so the
    // shimmer shows and the list hides.
    if (viewModel != null) {
      user = viewModel.getUser();
      userActive = viewModel.getUserActive();
      widgets = viewModel.getWidgets();
      widgetsLoaded = viewModel.getWidgetsLoaded();
    }
    if (fragment != null) {
      rowLayouts = fragment.getStateHolder();
    }
    // 0x57 covers the view model, user, userActive, widgetsLoaded and full-rebind bits.
    if ((dirtyFlags & 0x57L) != 0) {
      // The banner asks a signed-in user who is not active yet to verify the e-mail; a guest gets
      // the log-in card instead.
      includedHeader.setEmail(user != null ? user.getEmail() : null);
      // E.g. a user with userActive false gets the banner; a null user hides it and shows the
      // card, but only once a view model is set.
      includedHeader.setShowError(user != null && !userActive);
      includedCard.setVisible(viewModel != null && user == null);
    }
    // 0x51: view model, widgetsLoaded or full rebind.
    if ((dirtyFlags & 0x51L) != 0) {
      ViewBindingAdapters.setVisible(this.shimmerLayout, !widgetsLoaded);
      ViewBindingAdapters.setVisible(this.recyclerView, widgetsLoaded);
      // The refresh spinner is only stopped here, never started.
      if (widgetsLoaded) {
        this.swipeRefresh.setRefreshing(false);
      }
    }
    // 0x69: view model, widgets, fragment or full rebind. With no fragment or a null stateHolder
    // there are no row layouts, and the list is left as it is.
    if ((dirtyFlags & 0x69L) != 0 && rowLayouts != null) {
      RecyclerBindingAdapters.setItems(this.recyclerView, widgets, rowLayouts, null, fragment,
          null, 0, null, 0, true);
    }
    // The includes run after their variables were set above, so this pass shows the new values.
    executeBindingsOn(includedHeader);
    executeBindingsOn(includedCard);
  }
}
