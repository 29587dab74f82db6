/*
 * Abstract base for a layout that hosts one fragment container; both fields are typed Object, so
 * subclasses cast them when they use them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class BaseFragmentHostBinding extends ViewDataBinding {
  public Object container;

  public Object mFragment;

  /**
   * Leaves container null; the other constructor sets it.
   */
  public BaseFragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public BaseFragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
