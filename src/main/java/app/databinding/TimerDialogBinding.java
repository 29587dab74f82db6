/*
 * Binding for a timer dialog card whose views are all found through viewIds and passed to
 * ButtonTextBaseBinding. No expression is bound, so executeBindings only clears dirtyFlags, and a
 * SongsLimitDialog given as variable 31 goes to setItem. invalidateAll leaves bit 0x2 pending
 * until the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;

import app.dialog.SongsLimitDialog;

public class TimerDialogBinding extends ButtonTextBaseBinding {

  /**
   * Slots 1 to 5 hold the image, title, message, timer text and finish button; slot 0 is the
   * tagged CardView root.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_photo, 1);
    viewIds.put(R.id.tv_title, 2);
    viewIds.put(R.id.tv_message, 3);
    viewIds.put(R.id.tv_timer, 4);
    viewIds.put(R.id.btn_finish, 5);
  }

  public long dirtyFlags = -1L;

  public TimerDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
  }

  private TimerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the slots: finish button 5, image 1, message 3, timer 4 and title 2.
    super(bindingComponent, root, 0, (MaterialButton) bindings[5], (ImageView) bindings[1],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
    ((CardView) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flags under the same lock the writers use.
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void setItem(SongsLimitDialog item) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    // Any other id returns false, so the caller knows this binding does not use that variable.
    if (31 == variableId) {
      setItem((SongsLimitDialog) variable);
    } else {
      variableSet = false;
    }
            return variableSet;
  }
}
