/*
 * Abstract binding for the forgot-password confirmation screen. It keeps the toolbar passed in and
 * exposes the fragment variable that the subclass observes.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordConfirmationFragment;

public abstract class FragmentForgotPasswordConfirmationBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public ForgotPasswordConfirmationFragment fragment;

  public FragmentForgotPasswordConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
