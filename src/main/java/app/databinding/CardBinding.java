/*
 * Abstract holder for a card layout's thumbnail, icon and two text views, plus a PlaylistSyncItem
 * view-model field that subclasses fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.sync.PlaylistSyncItem;

public abstract class CardBinding extends ViewDataBinding {

    public final ImageView thumbnail;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;

    public PlaylistSyncItem mViewModel;

    public CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, ImageView thumbnail, ImageView icon, TextView titleView,
        TextView subtitleView) {
        // The base class receives the number of observable slots a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
