/*
 * Abstract holder for a track row's FrameLayout container, icon, and title and subtitle text
 * views, each final and assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TrackItemBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;

    public TrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, ImageView icon, TextView titleView, TextView subtitleView) {
        // _localFieldCount is passed through so a subclass can register that many observable
        // slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
