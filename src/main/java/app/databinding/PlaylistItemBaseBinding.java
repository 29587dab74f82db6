/*
 * Abstract binding base for a playlist row that keeps the thumbnail ImageView and the title and
 * subtitle TextViews as final fields from the constructor, while the PlaylistItemViewModel
 * reference starts null until PlaylistItemBinding.setVariable sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.playlist.PlaylistItemViewModel;

public abstract class PlaylistItemBaseBinding extends ViewDataBinding {

    public final ImageView thumbnail;

    public final TextView title;

    public final TextView subtitle;

    public PlaylistItemViewModel item;

    public PlaylistItemBaseBinding(Object component, View root, int localFieldCount, CardView cardView, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(component, root, localFieldCount);
        this.thumbnail = imageView;
        this.title = titleView;
        this.subtitle = subtitleView;
    }
}
