/*
 * Abstract binding for a sign-in form keeping the submit button, email and password fields with
 * their input layouts and the toolbar, each stored once by the constructor. The view model, typed
 * as a set-password view model, is the only mutable field and is not assigned in this class.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.zenvevik.ui.views.ExEditText;

import app.ui.handlers.SetPasswordViewModel;

public abstract class LoginBinding extends ViewDataBinding {
  public final MaterialButton submitButton;

  public final ExEditText emailField;

  public final ExEditText etPasswordNew;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final Toolbar toolbar;

  public SetPasswordViewModel mViewModel;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, ExEditText emailField, ExEditText etPasswordNew,
      TextInputLayout emailLayout, TextInputLayout passwordLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.emailField = emailField;
    this.etPasswordNew = etPasswordNew;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
  }
}
