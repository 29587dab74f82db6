package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import net.zenvevik.ui.views.ExEditText;

/**
 * Base for an icon-and-input row; hint and valid are assigned through the abstract setters.
 */
public abstract class LayoutSearchBinding extends ViewDataBinding {
  public final ImageView btnClear;
  public final ExEditText etSearch;
  protected String mHint;
  protected Boolean mValid;

  public LayoutSearchBinding(Object obj, View root, int i, ImageView btnClear, ExEditText etSearch) {
    super(obj, root, i);
    this.btnClear = btnClear;
    this.etSearch = etSearch;
  }

  public abstract void setHint(String hint);

  public abstract void setValid(Boolean valid);

  /** The same variable as setValid (BR.searchActive), under the name the layouts' users call. */
  public void setSearchActive(Boolean searchActive) {
    setValid(searchActive);
  }

  public String getHint() {
    return mHint;
  }

  public Boolean getValid() {
    return mValid;
  }

  // The clear button and the field under the other names the screens use.
  public ImageView getActionButton() { return btnClear; }
  public ImageView getClearButton() { return btnClear; }
  public ImageView getBtnSearch() { return btnClear; }
  public ExEditText getSearchInput() { return etSearch; }
  public ImageView getSearchIcon() { return btnClear; }
  public ExEditText getClearTokenBut() { return etSearch; }
}
