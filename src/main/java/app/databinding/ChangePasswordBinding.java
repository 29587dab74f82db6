/*
 * Abstract binding for a change-password form that keeps final references to the change button,
 * three password fields, their three input layouts and the toolbar. A concrete subclass looks each
 * view up in the inflated layout and hands it to the constructor, which stores it once, so these
 * references never change afterwards. The view model is the only mutable state and is filled in
 * later through setVariable.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.handlers.ChangePasswordViewModel;

import net.zenvevik.ui.views.ExEditText;

public abstract class ChangePasswordBinding extends ViewDataBinding {
  /**
   * Left non-final and possibly null so setVariable can replace it; executeBindings reads it on
   * each pass.
   */
  public ChangePasswordViewModel mViewModel;

  public final MaterialButton changeButton;

  public final ExEditText currentPasswordField;

  public final ExEditText newPasswordField;

  public final ExEditText confirmPasswordField;

  public final TextInputLayout currentPasswordLayout;

  public final TextInputLayout newPasswordLayout;

  public final TextInputLayout confirmPasswordLayout;

  public final Toolbar toolbar;

  public ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton changeButton, ExEditText currentPasswordField, ExEditText newPasswordField,
      ExEditText confirmPasswordField, TextInputLayout currentPasswordLayout,
      TextInputLayout newPasswordLayout, TextInputLayout confirmPasswordLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeButton = changeButton;
    this.currentPasswordField = currentPasswordField;
    this.newPasswordField = newPasswordField;
    this.confirmPasswordField = confirmPasswordField;
    this.currentPasswordLayout = currentPasswordLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.toolbar = toolbar;
  }
}
