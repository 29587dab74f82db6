/*
 * Holds the account screen's views for its binding subclass: the account-details and delete text
 * buttons, the email and phone labels, the logout button and the toolbar, plus a view model slot
 * that the subclass's setVariable fills.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.ui.actions3.AccountSettingsViewModel;

public abstract class AccountBaseBinding extends ViewDataBinding {
  public AccountSettingsViewModel viewModel;

  public final TextView btnAccountDetails;
  public final TextView emailLabel;
  public final TextView btnDelete;
  public final MaterialButton btnLogout;
  public final TextView phoneLabel;
  public final Toolbar toolbar;

  /**
   * Only stores the views the subclass has already looked up; localFieldCount goes to
   * ViewDataBinding as the number of observable slots.
   */
  public AccountBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView btnAccountDetails, TextView emailLabel, TextView btnDelete, MaterialButton btnLogout, TextView phoneLabel, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.btnAccountDetails = btnAccountDetails;
    this.emailLabel = emailLabel;
    this.btnDelete = btnDelete;
    this.btnLogout = btnLogout;
    this.phoneLabel = phoneLabel;
    this.toolbar = toolbar;
  }
}
