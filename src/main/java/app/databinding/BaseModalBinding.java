/*
 * Abstract base for a modal with four buttons, two texts and a GeneralDialog2 model that
 * subclasses apply through setModel. The constructor passes the binding setup to ViewDataBinding
 * and stores the buttons in the order given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.GeneralDialog2;

public abstract class BaseModalBinding extends ViewDataBinding {
  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialButton thirdButton;

  public final MaterialButton fourthButton;

  public final TextView titleView;

  public final TextView subtitleView;

  public GeneralDialog2 mModel;

  public BaseModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      MaterialButton fourthButton, ImageView ivModalPhoto, TextView tvModalMessage,
      TextView tvModalTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    // tvModalMessage is kept as titleView and tvModalTitle as subtitleView, so code that reads
    // titleView gets the message view.
    this.titleView = tvModalMessage;
    this.subtitleView = tvModalTitle;
  }

  public abstract void setModel(GeneralDialog2 model);
}
