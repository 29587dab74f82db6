/*
 * Binds the account screen layout to an AccountSettingsViewModel, showing or hiding the email
 * label, the phone label and a divider view from two password flags. setVariable and onFieldChange
 * only record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and refreshes just the views whose bits are
 * set. Bit 0x2 is the view model itself, 0x4 and 0x8 are its fields 4 and 5, 0x10 is a full
 * refresh, and 0x1 is the fragment, which no view depends on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import com.renrerel.app.ui.account.AccountFragment;

import app.ui.actions3.AccountSettingsViewModel;
import com.renrerel.app.binding.ViewBindingAdapters;

public class AccountBinding extends AccountBaseBinding {
  /**
   * Maps view ids that carry no binding tag to their slots in the mapBindings array, slots 4 to 7,
   * after the tagged views in slots 0 to 3.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10.
   */
  public long mDirtyFlags = -1L;

  public final View mboundView1;

  static {
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.btn_account_details, 5);
    sViewsWithIds.put(R.id.btn_delete, 6);
    sViewsWithIds.put(R.id.btn_logout, 7);
  }

  public AccountBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private AccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (TextView)bindings[5], (TextView)bindings[2], (TextView)bindings[6], (MaterialButton)bindings[7], (TextView)bindings[3], (Toolbar)bindings[4]);
    this.emailLabel.setTag(null);
    this.phoneLabel.setTag(null);
    ((LinearLayout)bindings[0]).setTag(null);
    this.mboundView1 = (View)bindings[1];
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
    AccountSettingsViewModel accountSettingsViewModel = this.viewModel;
    boolean showDivider = false;
    boolean canSetPassword;
    boolean canChangePassword;
    // 0x1E covers every bit except the fragment's 0x1, so a fragment change alone updates no view.
    long changed = dirtyFlags & 0x1EL;
    if (changed != 0L) {
      // The set-password flag is read here only for a view model change, a field 5 change or a
      // full refresh, which are the bits in 0x1A.
      if ((dirtyFlags & 0x1AL) != 0L && accountSettingsViewModel != null) {
        canSetPassword = accountSettingsViewModel.getCanSetPassword();
      } else {
        canSetPassword = false;
      } 
      if (accountSettingsViewModel != null) {
        canChangePassword = accountSettingsViewModel.getCanChangePassword();
      } else {
        canChangePassword = false;
      } 
      // canSetPassword is only needed for the divider when password change is unavailable
      if (canChangePassword) {
        dirtyFlags |= 0x40L;
      } else {
        dirtyFlags |= 0x20L;
      } 
    } else {
      canSetPassword = false;
      canChangePassword = false;
    } 
    // Example: only field 4 changed (0x4), so canSetPassword was skipped above. If
    // canChangePassword is false, the 0x20 bit just set makes it get read here, so the divider
    // still sees the current value.
    if ((dirtyFlags & 0x20L) != 0L && accountSettingsViewModel != null)
      canSetPassword = accountSettingsViewModel.getCanSetPassword(); 
    long dividerChanged = 0x1EL & dirtyFlags;
    // The divider shows when either flag is true; with no view model both flags are false and it
    // hides.
    if (dividerChanged != 0L)
      showDivider = canChangePassword ? true : canSetPassword; 
    // 0x16 holds the view model, field 4 and full-refresh bits, so a field 5 change alone leaves
    // the email label as it is.
    if ((0x16L & dirtyFlags) != 0L)
      ViewBindingAdapters.setVisible(this.emailLabel, canChangePassword); 
    if ((dirtyFlags & 0x1AL) != 0L)
      ViewBindingAdapters.setVisible(this.phoneLabel, canSetPassword); 
    if (dividerChanged != 0L)
      ViewBindingAdapters.setVisible(this.mboundView1, showDivider); 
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
      // Assigns rather than ORs: 0x10 falls in every view mask, so no pending view update is lost.
      this.mDirtyFlags = 16L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is cast to AccountFragment and only its field 0 counts (bit 0x1). Slot 1 is the view
    // model registered in setVariable, whose fields 0, 4 and 5 set 0x2, 0x4 and 0x8. A true result
    // reports that the change affects this binding.
    if (localFieldId != 0) {
      if (localFieldId != 1)
        return false; 
      AccountSettingsViewModel accountSettingsViewModel = (AccountSettingsViewModel)object;
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x2L;
        } 
        return true;
      } 
      if (fieldId == 4) {
        synchronized (this) {
          this.mDirtyFlags |= 0x4L;
        } 
        return true;
      } 
      if (fieldId == 5) {
        synchronized (this) {
          this.mDirtyFlags |= 0x8L;
        } 
        return true;
      } 
      return false;
    } 
    AccountFragment fragment = (AccountFragment)object;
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
    // Id 31 returns true without storing anything. Id 72 stores the view model and registers it in
    // observable slot 1, so its later property changes arrive in onFieldChange.
    if (31 == variableId) {
      AccountFragment fragment = (AccountFragment)variable;
    } else {
      if (72 == variableId) {
        AccountSettingsViewModel accountSettingsViewModel = (AccountSettingsViewModel)variable;
        updateRegistration(1, accountSettingsViewModel);
        this.viewModel = accountSettingsViewModel;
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
