package app.callback;

import android.view.View;

/**
 * The click callback of a binding: a View.OnClickListener that hands the click back to the binding
 * with the id of the view it was made for.
 */
public final class ViewCallbackListener implements View.OnClickListener {

    public interface Listener {
        void onClick(int sourceId, View view);
    }

    final Listener mListener;
    final int mSourceId;

    public ViewCallbackListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }
}
