package com.renrerel.app.callback;

import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;

/**
 * The row-layout callback of a binding: forwards the lookup to the binding with the id of the list
 * it was made for, so one binding can serve several lists.
 */
public final class LayoutCallback implements BindingRecyclerAdapter {

    public interface Listener {
        int getLayoutId(int sourceId, Object item);
    }

    final Listener mListener;
    final int mSourceId;

    public LayoutCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public int getItemLayout(Object item) {
        return mListener.getLayoutId(mSourceId, item);
    }
}
