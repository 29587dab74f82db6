/*
 * Holds the forgot-password screen's reset button, email input, its text input layout and toolbar
 * for a binding subclass, with a public ForgotPasswordViewModel slot that the subclass's
 * setVariable fills.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.zenvevik.ui.views.ExEditText;

import app.ui.actions.ForgotPasswordViewModel;

public abstract class ForgotPasswordBaseBinding extends ViewDataBinding {
  public final MaterialButton btnReset;
  public final ExEditText etEmail;
  public final TextInputLayout textInputLayoutEmail;
  public final Toolbar toolbar;
  public ForgotPasswordViewModel viewModel;

  /**
   * Only stores the views handed in by the subclass; nothing here looks them up.
   */
  public ForgotPasswordBaseBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton btnReset, ExEditText etEmail, TextInputLayout textInputLayoutEmail, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.btnReset = btnReset;
    this.etEmail = etEmail;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.toolbar = toolbar;
  }
}
