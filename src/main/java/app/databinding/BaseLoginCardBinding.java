/*
 * Abstract base for a login card that holds a mVisible flag, which subclasses apply through
 * setVisible. Of the views passed to the constructor, only the card and the title text are stored,
 * after the binding setup is passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class BaseLoginCardBinding extends ViewDataBinding {
  public final MaterialCardView cardView;

  public final TextView titleView;

  public boolean mVisible;

  public BaseLoginCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, Guideline guideline, Guideline guidelineEnd, ImageView ivLogin,
      TextView tvLogin, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleView = tvTitle;
  }

  public abstract void setVisible(boolean visible);
}
