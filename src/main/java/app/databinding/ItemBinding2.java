/*
 * Abstract data-binding base holding a FilterItem in mItem, which the TitleIconBinding subclass
 * assigns and reads while binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.filters.FilterItem;

public abstract class ItemBinding2 extends ViewDataBinding {
  public FilterItem mItem;

  public ItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
