package callback;

import android.view.View;

/**
 * The click callback the data-binding compiler writes for an android:onClick expression: forwards
 * the click to the binding with the id of the expression it was made for.
 */
public final class ViewCallbackListener implements View.OnClickListener {

  public interface ViewCallback {
    void onPlaylistViewAllClick(int sourceId, View view);
  }

  final ViewCallback mListener;
  final int mSourceId;

  public ViewCallbackListener(ViewCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    mListener.onPlaylistViewAllClick(mSourceId, view);
  }
}
