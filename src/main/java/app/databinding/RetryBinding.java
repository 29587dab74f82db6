/*
 * Abstract base for error layouts that keeps the retry button and container passed in by the
 * subclass. It also holds the ErrorInfo model, which subclasses such as ErrorBinding set through
 * setModel and read when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.errors.ErrorInfo;

public abstract class RetryBinding extends ViewDataBinding {
  public final MaterialButton retryButton;

  public final LinearLayout container;

  public ErrorInfo mModel;

  public RetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton retryButton, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.container = container;
  }

  public abstract void setModel(ErrorInfo model);
}
