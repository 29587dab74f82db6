/*
 * Abstract base for an email validation card that keeps the card and a message text. It holds two
 * inputs, the email and an error flag, which subclasses store and apply through setEmail and
 * setErrorVisible. Of the views passed in, only the card and tvMessage are stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class BaseValidateEmailBinding extends ViewDataBinding {
  public final MaterialCardView cardView;

  public final TextView messageView;

  public String mEmail;

  public boolean mErrorVisible;

  public BaseValidateEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, ImageView ivLogin, TextView tvMessage, TextView tvTitle,
      TextView tvTrouble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.messageView = tvMessage;
  }

  public abstract void setEmail(String Email);

  public abstract void setErrorVisible(boolean ErrorVisible);
}
