/*
 * Abstract binding base that keeps a MaterialButton and one TextView from its layout as final
 * fields taken from constructor arguments; concrete subclasses must implement setItem to bind a
 * SongsLimitDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.SongsLimitDialog;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {

    public final MaterialButton button;

    public final TextView textView;

    public ButtonTextBaseBinding(Object component, View root, int localFieldCount, MaterialButton materialButton, ImageView imageView, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
        super(component, root, localFieldCount);
        this.button = materialButton;
        // Of the three text views passed in, only the second is kept.
        this.textView = secondTextView;
    }

    public abstract void setItem(SongsLimitDialog songsLimitDialog);
}
