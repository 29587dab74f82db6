/*
 * Abstract binding for a reset-password form that keeps the reset button, new and confirm password
 * fields with their input layouts and the toolbar, all stored once by the constructor. The only
 * mutable state is mController, which the implementation's setVariable replaces and whose busy
 * flag drives the loading view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import resetpassword.ResetPasswordController;

import net.zenvevik.ui.views.ExEditText;

public abstract class ResetPasswordBinding extends ViewDataBinding {
  public final MaterialButton resetButton;

  public final ExEditText etPassword;

  public final ExEditText etPasswordConfirm;

  public final TextInputLayout newPasswordLayout;

  public final TextInputLayout confirmPasswordLayout;

  public final Toolbar toolbar;

  /**
   * Null until set through setVariable.
   */
  public ResetPasswordController mController;

  public ResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton resetButton, ExEditText etPassword, ExEditText etPasswordConfirm,
      TextInputLayout newPasswordLayout, TextInputLayout confirmPasswordLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.newPasswordLayout = newPasswordLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.toolbar = toolbar;
  }
}
