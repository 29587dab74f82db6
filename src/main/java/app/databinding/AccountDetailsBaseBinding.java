/*
 * Holds the account-details screen's views for a binding subclass: the profile picture, the back,
 * save and change buttons, the name and phone/email inputs, an address list and a toolbar. It also
 * has fragment and view model slots that are public and not set here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renrerel.app.ui.account.accountdetails.AccountDetailsFragment;

import net.zenvevik.ui.views.ExEditText;

import app.ui.listeners.RegisterViewModel;

public abstract class AccountDetailsBaseBinding extends ViewDataBinding {
  public final RecyclerView addressListRv;
  public final MaterialButton btnChange;
  public final ImageButton btnNavBack;
  public final MaterialButton btnSave;
  public final ImageView ivProfilePic;
  public final ExEditText nameEtProfile;
  public final ExEditText phoneEmailEtProfile;
  public final Toolbar toolbar;
  public AccountDetailsFragment fragment;
  public RegisterViewModel viewModel;

  /**
   * Parameters come in a different order from the field list, so callers must pass views by this
   * signature's positions, from the profile image first to the change button last.
   */
  public AccountDetailsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivProfilePic, ImageButton btnNavBack, MaterialButton btnSave, ExEditText nameEtProfile, ExEditText phoneEmailEtProfile, RecyclerView addressListRv, TextInputLayout nameTextInputLayout, Toolbar toolbar, MaterialButton btnChange) {
    super(bindingComponent, root, localFieldCount);
    this.ivProfilePic = ivProfilePic;
    this.btnNavBack = btnNavBack;
    this.btnSave = btnSave;
    this.nameEtProfile = nameEtProfile;
    this.phoneEmailEtProfile = phoneEmailEtProfile;
    this.addressListRv = addressListRv;
    this.toolbar = toolbar;
    this.btnChange = btnChange;
  }

  /** The email field, as the clear handler names it. */
  public ExEditText getEmailInput() { return phoneEmailEtProfile; }
}
