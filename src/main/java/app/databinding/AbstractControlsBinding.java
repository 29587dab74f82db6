/*
 * Holds the views of a controls layout as final fields set once by the constructor: four buttons
 * named for play, next, previous and shuffle, a cover image, a title and a subtitle. It also holds
 * a mutable player variable that subclasses bind through setPlayer.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.GeneralDialog;

public abstract class AbstractControlsBinding extends ViewDataBinding {

    public final MaterialButton buttonNext;

    public final MaterialButton buttonPlay;

    public final MaterialButton buttonPrev;

    public final MaterialButton buttonShuffle;

    public final ImageView imageCover;

    public final TextView textSubtitle;

    public final TextView textTitle;

    /**
     * The constructor never sets this, so it stays null until something assigns it.
     */
    public GeneralDialog player;

    public abstract void setPlayer(GeneralDialog player);

    /**
     * Parameter order differs from the field order: buttonPlay comes before buttonNext, and
     * textTitle before textSubtitle, so callers must pass views in this order.
     */
    public AbstractControlsBinding(Object obj, View view, int i, MaterialButton buttonPlay, MaterialButton buttonNext, MaterialButton buttonPrev, MaterialButton buttonShuffle, ImageView imageCover, TextView textTitle, TextView textSubtitle) {
        super(obj, view, i);
        this.buttonPlay = buttonPlay;
        this.buttonNext = buttonNext;
        this.buttonPrev = buttonPrev;
        this.buttonShuffle = buttonShuffle;
        this.imageCover = imageCover;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }
}
