/*
 * Abstract data-binding base that stores a reset button, tab layout, toolbar and ViewPager2 given
 * by a subclass constructor, with no variables or binding logic; TabsFragmentBinding supplies
 * these views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {
  public final MaterialButton resetButton;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton resetButton, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
