/*
 * Abstract binding base for a modal layout that keeps only the MaterialButton from the views it is
 * given, as a final field set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ModalButtonBaseBinding extends ViewDataBinding {

    public final MaterialButton button;

    public ModalButtonBaseBinding(Object component, View root, int count, MaterialButton target, ImageView imageView, TextView textView, TextView subtitleView) {
        super(component, root, count);
        this.button = target;
    }
}
