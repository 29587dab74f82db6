/*
 * Holds the edit-profile screen's views for a binding subclass: a save button, the email, name and
 * password inputs with their three text input layouts, and a toolbar, plus a public
 * EditProfileViewModel slot.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.zenvevik.ui.views.ExEditText;

import app.ui.actions2.EditProfileViewModel;

public abstract class EditProfileBaseBinding extends ViewDataBinding {
  public final MaterialButton saveButton;
  public final ExEditText etEmail;
  public final ExEditText etName;
  public final ExEditText etPassword;
  public final TextInputLayout emailLayout;
  public final TextInputLayout nameLayout;
  public final TextInputLayout passwordLayout;
  public final Toolbar toolbar;
  /**
   * Left unset by the constructor, so it is null until assigned elsewhere.
   */
  public EditProfileViewModel viewModel;

  // The views in the order of their ids (btn_register, et_email, et_name, et_password, the three
  // text_input_layout_*, toolbar), under the names RegisterFragment reads.
  public EditProfileBaseBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton saveButton, ExEditText etEmail, ExEditText etName, ExEditText etPassword, TextInputLayout emailLayout, TextInputLayout nameLayout, TextInputLayout passwordLayout, Toolbar toolbar) {
    // Only stores the given views; localFieldCount goes to ViewDataBinding as the number of
    // observable slots.
    super(bindingComponent, root, localFieldCount);
    this.saveButton = saveButton;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
  }
}
