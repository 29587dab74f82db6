package com.renrerel.app.binding;

import android.view.View;

/**
 * The visibility binding of the layouts: a view is shown when its flag is true and gone otherwise
 * (a null flag hides it).
 */
public class ViewBindingAdapters {

    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
