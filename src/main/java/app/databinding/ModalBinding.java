/*
 * Binds a GeneralDialog2 to a modal card with four buttons and two texts by copying six strings
 * from the model onto them. setModel stores the model, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock and
 * rewrites all six texts when either bit is set. Changes inside the model are not observed, so new
 * dialog text appears only after setModel or invalidateAll.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;

import app.dialog.GeneralDialog2;

public class ModalBinding extends BaseModalBinding {

  /**
   * Only the image has no expression; it goes in slot 7, and slots 0 to 6 are tagged views.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_modal_photo, 7);
  }

  public long dirtyFlags = -1L;

  public ModalBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
  }

  private ModalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order: 6 is the first button, 4 the second, 5 the third and 3 the fourth; 2 is the
    // message text kept as titleView and 1 the title text kept as subtitleView.
    super(bindingComponent, root, 0, (MaterialButton) bindings[6], (MaterialButton) bindings[4],
        (MaterialButton) bindings[5], (MaterialButton) bindings[3], (ImageView) bindings[7],
        (TextView) bindings[2], (TextView) bindings[1]);
    firstButton.setTag(null);
    secondButton.setTag(null);
    thirdButton.setTag(null);
    fourthButton.setTag(null);
    ((CardView) bindings[0]).setTag(null);
    titleView.setTag(null);
    subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    GeneralDialog2 model = mModel;
    String negativeSecondaryText = null;
    String negativeText = null;
    String message = null;
    String modelTitle = null;
    String dismissText = null;
    String modelPositiveText = null;
    if ((3l & dirtyFlags) != 0) {
      // With a null model all six locals stay null, so every button and text is set to null.
      if (model != null) {
        // read model.title
        modelTitle = model.getTitle();
        // read model.negativeSecondaryText
        negativeSecondaryText = model.getNegativeSecondaryText();
        // read model.dismissText
        dismissText = model.getDismissText();
        // read model.message
        message = model.getMessage();
        // read model.positiveText
        modelPositiveText = model.getPositiveText();
        // read model.negativeText
        negativeText = model.getNegativeText();
      }
    }
    if ((3l & dirtyFlags) != 0) {
      // The first button shows the dismiss text, the second the negative, the third the secondary
      // negative and the fourth the positive; titleView gets the message and subtitleView the
      // title.
      TextViewBindingAdapter.setText(firstButton, dismissText);
      TextViewBindingAdapter.setText(secondButton, negativeText);
      TextViewBindingAdapter.setText(thirdButton, negativeSecondaryText);
      TextViewBindingAdapter.setText(fourthButton, modelPositiveText);
      TextViewBindingAdapter.setText(titleView, message);
      TextViewBindingAdapter.setText(subtitleView, modelTitle);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    // Variable 31 is the only one handled; it goes through setModel, so it gets the same bit and
    // rebind.
    if (31 == variableId) {
      setModel((GeneralDialog2) variable);
    } else {
      variableSet = false;
    }
            return variableSet;
  }

  @Override
  public void setModel(GeneralDialog2 Model) {
    this.mModel = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(31);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
