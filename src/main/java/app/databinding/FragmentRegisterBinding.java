/*
 * Binds the registration form to an EditProfileViewModel; only the progress overlay depends on it.
 * setVariable stores the view model, observes it in local slot 0 and marks 0x1. onFieldChange
 * marks 0x1 for an all-properties change and 0x2 for the working state. executeBindings takes and
 * clears the bits under the lock and shows the overlay while the view model is working.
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

import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

import app.ui.actions2.EditProfileViewModel;

/**
 * fragment_register, as the data-binding compiler writes it: the form's views by id and the progress
 * overlay that follows the view model's working state (BR.working, 77). Dirty bits: 0x1 view
 * model, 0x2 working, 0x4 full rebind.
 */
public class FragmentRegisterBinding extends EditProfileBaseBinding {

  /**
   * Form views found by id and placed in slots 2 to 9; slot 0 is the root FrameLayout and slot 1
   * the progress view.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btn_register, 2);
    sViewsWithIds.put(R.id.et_email, 3);
    sViewsWithIds.put(R.id.et_name, 4);
    sViewsWithIds.put(R.id.et_password, 5);
    sViewsWithIds.put(R.id.text_input_layout_email, 6);
    sViewsWithIds.put(R.id.text_input_layout_name, 7);
    sViewsWithIds.put(R.id.text_input_layout_password, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
  }

  public final ProgressScrollView progressView;
  /**
   * Every bit is set at first; the constructor's invalidateAll sets this to 0x4.
   */
  public long mDirtyFlags = -1L;

  public FragmentRegisterBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots and no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (MaterialButton) bindings[2], (ExEditText) bindings[3],
        (ExEditText) bindings[4], (ExEditText) bindings[5], (TextInputLayout) bindings[6],
        (TextInputLayout) bindings[7], (TextInputLayout) bindings[8], (Toolbar) bindings[9]);
    ((FrameLayout) bindings[0]).setTag(null);
    this.progressView = (ProgressScrollView) bindings[1];
    this.progressView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 72 is the view model's id; any other id is refused with false.
    if (72 == variableId) {
      EditProfileViewModel viewModel = (EditProfileViewModel) variable;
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
    // Only the view model's slot counts: field 0 marks 0x1 and 77 marks 0x2, and any other field
    // asks for no rebind.
    if (localFieldId == 0 && (fieldId == 0 || fieldId == 77)) {
      synchronized (this) {
        mDirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taken and cleared under the lock, so a change during the bind waits for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EditProfileViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x7L) != 0) {
      // 0x7 covers all three bits; with no view model the overlay is not loading.
      this.progressView.setLoading(viewModel != null && viewModel.isWorking());
    }
  }
}
