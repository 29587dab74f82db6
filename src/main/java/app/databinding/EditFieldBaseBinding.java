package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import net.zenvevik.ui.views.ExEditText;

/**
 * Base for an icon-and-input row; hint and valid are assigned through the abstract setters.
 */
public abstract class EditFieldBaseBinding extends ViewDataBinding {
  public final ImageView iconView;
  public final ExEditText inputField;
  public String hint;
  public Boolean valid;

  public EditFieldBaseBinding(Object obj, View root, int i, ImageView iconView, ExEditText inputField) {
    super(obj, root, i);
    this.iconView = iconView;
    this.inputField = inputField;
  }

  public abstract void setHint(String hint);

  public abstract void setValid(Boolean valid);
}
