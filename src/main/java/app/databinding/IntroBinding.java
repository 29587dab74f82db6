/*
 * Abstract binding for an intro screen that keeps three option cards, two buttons and the toolbar,
 * plus a mutable auth view model. The constructor accepts ten views but stores only six; the
 * guideline, container and two text views it receives are not kept, so they can't be reached
 * through this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.auth.flow.AuthViewModel;

public abstract class IntroBinding extends ViewDataBinding {
  public final CardView card1;

  public final CardView card2;

  public final CardView card3;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final Toolbar toolbar;

  public AuthViewModel mViewModel;

  public IntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card1, CardView card2, CardView card3, MaterialButton primaryButton,
      MaterialButton secondaryButton, Guideline guideline, LinearLayout container, Toolbar toolbar,
      TextView title, TextView orText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
  }
}
