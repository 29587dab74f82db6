/*
 * An AppCompatTextView with no added behaviour, built with the platform textViewStyle as its
 * default style.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExTextView extends AppCompatTextView {

    public ExTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }
}
