package com.renrerel.app.ui.adapter;

/**
 * Gives the layout of a list row: the bound lists inflate, for each item, the layout it names
 * (see com.renrerel.app.binding.RecyclerBindingAdapters).
 */
public interface BindingRecyclerAdapter {
    int getItemLayout(Object item);
}
