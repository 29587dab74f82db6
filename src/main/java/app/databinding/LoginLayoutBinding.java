/*
 * Holds the login screen's views and its LoginViewModel variable for an implementing binding to
 * fill in. The constructor keeps the three social sign-in cards, the login and forgot-password
 * buttons, the email and password fields with their input layouts, and the toolbar.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.LoginViewModel;

import net.zenvevik.ui.views.ExEditText;

public abstract class LoginLayoutBinding extends ViewDataBinding {
  public final CardView btnApple;

  public final CardView btnFacebook;

  public final MaterialButton btnForgotPassword;

  public final CardView btnGoogle;

  public final MaterialButton btnLogin;

  /**
   * Plain ExEditText fields; nothing in the bindings shown here copies their text into the view
   * model.
   */
  public final ExEditText etEmail;

  public final ExEditText etPassword;

  /**
   * The input layout wraps etEmail; the layout and the field are separate views with separate
   * references.
   */
  public final TextInputLayout textInputLayoutEmail;

  public final TextInputLayout textInputLayoutPassword;

  public final Toolbar toolbar;

  /**
   * Written by LoginLayoutBindingImpl, which also registers it so that its changes trigger a
   * rebind.
   */
  public LoginViewModel mViewModel;

  public LoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnApple, CardView btnFacebook, MaterialButton btnForgotPassword, CardView btnGoogle,
      MaterialButton btnLogin, ExEditText etEmail, ExEditText etPassword, LinearLayout llContainer,
      TextInputLayout textInputLayoutEmail, TextInputLayout textInputLayoutPassword,
      Toolbar toolbar, TextView tvOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApple = btnApple;
    this.btnFacebook = btnFacebook;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.toolbar = toolbar;
  }
}
