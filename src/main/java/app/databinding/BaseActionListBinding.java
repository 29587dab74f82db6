/*
 * Abstract base holding the views of a layout with a button, three texts, a container, an image
 * and a footer text. It also carries an EmailValidationDialog that subclasses set through
 * setViewModel and callers read through getViewModel. The constructor passes the binding setup to
 * ViewDataBinding and keeps the views under new names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.EmailValidationDialog;

public abstract class BaseActionListBinding extends ViewDataBinding {
  public final MaterialButton button;

  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout container;

  public final ImageView imageView;

  public final TextView nameView;

  public final TextView footerView;

  public EmailValidationDialog mViewModel;

  public BaseActionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, TextView tvInfo, TextView tvMessageTitle, LinearLayout container,
      ImageView imageView, TextView nameView, TextView tvTy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    // tvInfo is kept as titleView, tvMessageTitle as subtitleView and tvTy as footerView.
    this.titleView = tvInfo;
    this.subtitleView = tvMessageTitle;
    this.container = container;
    this.imageView = imageView;
    this.nameView = nameView;
    this.footerView = tvTy;
  }

  public EmailValidationDialog getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(EmailValidationDialog viewModel);
}
