/*
 * Abstract data-binding base holding an AllGenresItem in mItem, which TextCardBinding assigns and
 * reads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dashboard.models.AllGenresItem;

public abstract class TextItemBinding extends ViewDataBinding {
  public AllGenresItem mItem;

  public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
