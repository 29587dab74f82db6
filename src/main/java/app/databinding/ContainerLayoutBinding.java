/*
 * Abstract binding pairing a content FrameLayout with the included retry layout's binding, both
 * fixed at construction; only the status view model is mutable, set later through setVariable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.errors.AppStatusViewModel;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final RetryBinding noInternetLayout;

  public AppStatusViewModel mViewModel;

  public ContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RetryBinding noInternetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.noInternetLayout = noInternetLayout;
  }
}
