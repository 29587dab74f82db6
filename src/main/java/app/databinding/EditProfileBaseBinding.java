package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.zenvevik.ui.views.ExEditText;

import app.ui.actions2.EditProfileViewModel;

/**
 * Base for the edit-profile screen. The constructor takes the first, last and email inputs in that
 * order, which differs from the field order, so a subclass must pass views by parameter position.
 */
public abstract class EditProfileBaseBinding extends ViewDataBinding {
  public final MaterialButton btnRegister;
  public final ExEditText etEmail;
  public final ExEditText etFirst;
  public final ExEditText etLast;
  public final TextInputLayout textInputLayoutEmail;
  public final TextInputLayout textInputLayoutFirst;
  public final Toolbar toolbar;
  public EditProfileViewModel viewModel;

  public EditProfileBaseBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton btnRegister, ExEditText etFirst, ExEditText etLast, ExEditText etEmail, TextInputLayout textInputLayoutFirst, TextInputLayout textInputLayoutLast, TextInputLayout textInputLayoutEmail, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.btnRegister = btnRegister;
    this.etFirst = etFirst;
    this.etLast = etLast;
    this.etEmail = etEmail;
    this.textInputLayoutFirst = textInputLayoutFirst;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.toolbar = toolbar;
  }
}
