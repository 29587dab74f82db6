/*
 * Binds a visibility flag to a login card and fills its title from a string resource. setVisible
 * stores the flag, sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and applies only what they cover. No model object is observed, so
 * property-change callbacks never mark anything.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;


public class LoginCardBinding extends BaseLoginCardBinding {

  /**
   * Slots 2 to 5 hold the image, the guidelines and the second text, which have no expressions;
   * slots 0 and 1 are the tagged card and title.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_login, 2);
    viewIds.put(R.id.guideline, 3);
    viewIds.put(R.id.tv_login, 4);
    viewIds.put(R.id.guideline_end, 5);
  }

  /**
   * Bit 0x1 means the flag changed and 0x2 means a full invalidate.
   */
  public long dirtyFlags = -1L;

  public LoginCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
  }

  private LoginCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (Guideline) bindings[3],
        (Guideline) bindings[5], (ImageView) bindings[2], (TextView) bindings[4],
        (TextView) bindings[1]);
    cardView.setTag(null);
    titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean visible = mVisible;
    // Mask 3 reacts to either bit, but the title mask 2 reacts only to invalidateAll. The resource
    // text is therefore written on the first pass and after each invalidate, but not on
    // setVisible.
    if ((3l & dirtyFlags) != 0) {
      ViewBindingAdapters.setVisible(cardView, visible);
    }
    if (((2l & dirtyFlags) != 0)) {
      TextViewBindingAdapter.setText(titleView, titleView.getResources().getString(R.string.anonymous_title));
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    if (73 == variableId) {
      // The cast unboxes the value, so null throws NullPointerException.
      setVisible((boolean) variable);
    } else {
      variableSet = false;
    }
            return variableSet;
  }

  @Override
  public void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(73);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
