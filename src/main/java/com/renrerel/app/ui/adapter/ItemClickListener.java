package com.renrerel.app.ui.adapter;

import android.view.View;

/** Told when a row of a bound list is tapped, with the row's item and position. */
public interface ItemClickListener {
    void onClick(View view, Object item, int position);
}
