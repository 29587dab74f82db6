/*
 * Abstract holder for the onboarding screen's two buttons, its page indicator and its ViewPager2,
 * which a subclass passes in after finding them by id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator3;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final MaterialButton btnAuth;
    public final MaterialButton btnCreatePlaylist;
    public final CircleIndicator3 circleIndicator;
    public final ViewPager2 viewPager;

    public OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton btnAuth, MaterialButton btnCreatePlaylist, CircleIndicator3 circleIndicator,
        ViewPager2 viewPager) {
        // The views are final, so each instance stays tied to the one inflated layout it was built
        // from.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAuth = btnAuth;
        this.btnCreatePlaylist = btnCreatePlaylist;
        this.circleIndicator = circleIndicator;
        this.viewPager = viewPager;
    }
}
