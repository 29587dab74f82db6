/*
 * Holds the views of a card layout, each set once by the constructor: the card, a divider, two
 * icons and three text views. It also holds a mutable SyncPlatformViewModel item that
 * ItemCardBindingImpl reads in executeBindings to fill and color those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.sync.SyncPlatformViewModel;

public abstract class AbstractItemCardBinding extends ViewDataBinding {

    public final MaterialCardView cardView;

    public final View divider;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    /**
     * Starts null; ItemCardBindingImpl assigns it in setVariable and treats null as an item with
     * no label, icon or channel that is neither checked nor synced.
     */
    public SyncPlatformViewModel item;

    public AbstractItemCardBinding(Object obj, View view, int i, MaterialCardView cardView, View divider, ImageView iconFirst, ImageView iconSecond, TextView textFirst, TextView textSecond, TextView textThird) {
        super(obj, view, i);
        this.cardView = cardView;
        this.divider = divider;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
