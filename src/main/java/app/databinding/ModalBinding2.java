/*
 * Abstract base for modal layouts that keeps the close button, open button and photo view passed
 * in by the subclass constructor. It holds a YoutubeChannelDialog model that getModel returns as
 * stored. Subclasses such as ChannelDialogBinding must implement setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import app.dialog.YoutubeChannelDialog;

public abstract class ModalBinding2 extends ViewDataBinding {
  public final MaterialButton closeButton;

  public final MaterialButton openButton;

  public final ImageView photoView;

  public YoutubeChannelDialog mModel;

  public ModalBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, MaterialButton openButton, ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.photoView = photoView;
  }

  public YoutubeChannelDialog getModel() {
    return mModel;
  }

  public abstract void setModel(YoutubeChannelDialog model);
}
