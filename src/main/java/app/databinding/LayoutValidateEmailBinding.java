package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Base of layout_validate_email (the verify-e-mail banner of the dashboard): the card, its message
 * and the "resend" action, with the variables email and visibility (setShowError).
 */
public abstract class LayoutValidateEmailBinding extends ViewDataBinding {
  public final MaterialCardView loginIcon;

  public final TextView messageText;

  public final TextView actionView;

  protected String email;

  protected boolean showError;

  public LayoutValidateEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardValidateEmail, Guideline guideline, Guideline guidelineEnd,
      ImageView ivLogin, TextView tvMessage, TextView tvTitle, TextView tvTrouble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginIcon = cardValidateEmail;
    this.messageText = tvMessage;
    this.actionView = tvTrouble;
  }

  public abstract void setEmail(String email);

  public abstract void setShowError(boolean showError);
}
