/*
 * Binds the forgot-password layout to a ForgotPasswordViewModel so that a ProgressScrollView shows
 * loading while the view model reports it is working. Changes are recorded as bits in mDirtyFlags:
 * 0x2 for a new view model or its field 0, 0x4 for its field 77, 0x8 for a full refresh, and 0x1
 * for the fragment. executeBindings takes and clears the bits under the lock and updates the
 * loading state when any bit but 0x1 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.muzal.app.R;
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordFragment;

import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

import app.binding.BaseViewModel;
import app.ui.actions.ForgotPasswordViewModel;

public class ForgotPasswordBinding extends ForgotPasswordBaseBinding {
  /**
   * Gives untagged views their slots: toolbar 2, email layout 3, email input 4 and reset button 5.
   * Slots 0 and 1 are the tagged root frame and scroll view.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags = -1L;

  public final FrameLayout mboundView0;

  public final ProgressScrollView mboundView1;

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.text_input_layout_email, 3);
    sViewsWithIds.put(R.id.et_email, 4);
    sViewsWithIds.put(R.id.btn_reset, 5);
  }

  public ForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ForgotPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: onFieldChange casts slot 0 to the fragment and slot 1 to the view
    // model.
    super(bindingComponent, root, 2, (MaterialButton)bindings[5], (ExEditText)bindings[4], (TextInputLayout)bindings[3], (Toolbar)bindings[2]);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ProgressScrollView)bindings[1];
    this.mboundView1.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // The ForgotPasswordViewModel is read through its BaseViewModel type for isWorking.
    BaseViewModel baseViewModel = this.viewModel;
    boolean bool = false;
    // 0xE leaves out the fragment bit, so a fragment change alone leaves the loading state
    // untouched.
    long changed = dirtyFlags & 0xEL;
    // Without a view model the flag stays false, so loading is switched off.
    if (changed != 0L && baseViewModel != null)
      bool = baseViewModel.isWorking(); 
    if (changed != 0L)
      this.mboundView1.setLoading(bool); 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 alone is enough, since it falls inside the 0xE mask that executeBindings checks.
      this.mDirtyFlags = 8L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      if (localFieldId != 1)
        return false; 
      ForgotPasswordViewModel forgotPasswordViewModel = (ForgotPasswordViewModel)object;
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x2L;
        } 
        return true;
      } 
      if (fieldId == 77) {
        synchronized (this) {
          this.mDirtyFlags |= 0x4L;
        } 
        return true;
      } 
      return false;
    } 
    ForgotPasswordFragment fragment = (ForgotPasswordFragment)object;
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean bool = true;
    if (31 == variableId) {
      ForgotPasswordFragment fragment = (ForgotPasswordFragment)variable;
    } else {
      // Registering in slot 1 routes the view model's property changes to onFieldChange; id 31
      // above returns true without storing anything.
      if (72 == variableId) {
        ForgotPasswordViewModel forgotPasswordViewModel = (ForgotPasswordViewModel)variable;
        updateRegistration(1, forgotPasswordViewModel);
        this.viewModel = forgotPasswordViewModel;
        synchronized (this) {
          this.mDirtyFlags |= 0x2L;
        } 
        notifyPropertyChanged(72);
        requestRebind();
        return true;
      } 
      bool = false;
    } 
    return bool;
  }
}
