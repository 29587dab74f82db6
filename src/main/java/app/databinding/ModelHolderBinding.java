/*
 * Abstract data-binding base that only adds an untyped mModel field to ViewDataBinding, for
 * subclasses to set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ModelHolderBinding extends ViewDataBinding {
  public Object mModel;

  public ModelHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
