/*
 * Abstract binding for a screen that wraps its content in a frame with an included retry layout.
 * It exposes the no-internet model variable that the subclass observes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import connectivity.NoInternetViewModel;

public abstract class FragmentWithNoInternetBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final RetryBinding noInternetLayout;

  public NoInternetViewModel viewModel;

  public FragmentWithNoInternetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, RetryBinding noInternetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.noInternetLayout = noInternetLayout;
  }
}
