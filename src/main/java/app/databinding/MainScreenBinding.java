/*
 * Abstract holder for the main screen's toolbar, tab layout, ViewPager2 and button, each final and
 * set once from the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainScreenBinding extends ViewDataBinding {

    public final MaterialButton button;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton button, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        // The local field count tells the base class how many observable slots a subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
