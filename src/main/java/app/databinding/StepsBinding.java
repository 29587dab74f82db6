/*
 * Abstract data-binding base for a layout with three step texts. It keeps the root
 * ConstraintLayout and the three text views, exposes the root through getActionView, and holds a
 * MenuViewModel that subclasses must accept through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import menu.MenuViewModel;

public abstract class StepsBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView stepOneView;

  public final TextView stepTwoView;

  public final TextView stepThreeView;

  public MenuViewModel mModel;

  /**
   * The three step views share one type, so passing them out of order compiles but swaps
   * stepOneView, stepTwoView and stepThreeView.
   */
  public StepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Guideline navigationGuideline, ImageView photoContainer,
      TextView stepOneView, TextView stepTwoView, TextView stepThreeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.stepOneView = stepOneView;
    this.stepTwoView = stepTwoView;
    this.stepThreeView = stepThreeView;
  }

  /** The row that opens the profile: the layout's root. */
  public View getActionView() {
    return rootLayout;
  }

  public abstract void setModel(MenuViewModel model);
}
