/*
 * Binding for a layout that is one FragmentContainerView, with a PlaylistHostFragment variable. No
 * expression reads the fragment, so executeBindings only clears dirtyFlags and writes no view. The
 * constructor maps the single tagged view into container, stores the binding on the root and calls
 * invalidateAll, which leaves bit 0x2 pending until the first pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.muzal.app.R;
import com.renrerel.app.ui.playlists.PlaylistHostFragment;

public class PlaylistHostBinding extends BaseFragmentHostBinding {
  public long dirtyFlags = -1L;

  public PlaylistHostBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings is called with one slot and no id map, so slot 0 is the container.
    super(bindingComponent, root, 1, (FragmentContainerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    ((FragmentContainerView) container).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0l;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _oldVal, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 sets bit 0x1, and any other field id returns false.
        return setFragment((PlaylistHostFragment) _oldVal, fieldId);

      default:
        return false;
    }
  }
  private boolean setFragment(PlaylistHostFragment Fragment, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    if (31 == variableId) {
      // Only stores the fragment; no bit is set and no rebind is requested.
      this.mFragment = (PlaylistHostFragment) variable;
        } else {
      variableSet = false;
    }
            return variableSet;
  }
}
