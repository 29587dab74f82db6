package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.GeneralDialog2;

public abstract class BaseModalBinding extends ViewDataBinding {
  public final MaterialButton btnDismiss;

  public final MaterialButton btnNegative;

  public final MaterialButton btnNegativeSecondary;

  public final MaterialButton btnPositive;

  public final TextView tvModalMessage;

  public final TextView tvModalTitle;

  public GeneralDialog2 mModel;

  public BaseModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnDismiss, MaterialButton btnNegative, MaterialButton btnNegativeSecondary,
      MaterialButton btnPositive, ImageView ivModalPhoto, TextView tvModalMessage,
      TextView tvModalTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.btnNegative = btnNegative;
    this.btnNegativeSecondary = btnNegativeSecondary;
    this.btnPositive = btnPositive;
    this.tvModalMessage = tvModalMessage;
    this.tvModalTitle = tvModalTitle;
  }

  public GeneralDialog2 getModel() {
    return mModel;
  }

  public abstract void setModel(GeneralDialog2 model);
}
