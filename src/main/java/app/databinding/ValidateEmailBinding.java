/*
 * Binds an email address and an error flag to a validation card. The email is formatted into a
 * string resource shown in the message text, and the flag drives the card's visibility. setEmail
 * and setErrorVisible each store their value, set their own dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates only what they cover.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;


public class ValidateEmailBinding extends BaseValidateEmailBinding {

  /**
   * The title, trouble text and image carry no expression and go into slots 2 to 4; slots 0 and 1
   * are the tagged card and message.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.tv_title, 2);
    viewIds.put(R.id.tv_trouble, 3);
    viewIds.put(R.id.iv_login, 4);
  }

  /**
   * Bit 0x1 means the email changed, 0x2 means the error flag changed, and 0x4 means a full
   * invalidate.
   */
  public long dirtyFlags = -1L;

  public ValidateEmailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  private ValidateEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialCardView) bindings[0], (ImageView) bindings[4],
        (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    cardView.setTag(null);
    messageView.setTag(null);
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
    String email = mEmail;
    boolean errorVisible = mErrorVisible;
    java.lang.String messageViewAndroidStringValidateEmailMoreEmail = null;

    // Mask 0x5 reacts to the email or a full invalidate, and 0x6 to the flag or a full invalidate.
    // For example, setErrorVisible(true) sets 0x2, which passes 0x6 but not 0x5, so the message is
    // not formatted again.
    if ((dirtyFlags & 0x5l) != 0) {

        // read @string/validate_email_more(email)
        messageViewAndroidStringValidateEmailMoreEmail = messageView.getResources().getString(R.string.validate_email_more, email);
    }
    if ((dirtyFlags & 0x6l) != 0) {

      ViewBindingAdapters.setVisible(cardView, errorVisible);
    }
    if ((dirtyFlags & 0x5l) != 0) {

      TextViewBindingAdapter.setText(messageView, messageViewAndroidStringValidateEmailMoreEmail);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4 passes both masks, so the next pass sets both the text and the visibility.
      dirtyFlags = 4;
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
    if (18 == variableId) {
      setEmail((String) variable);
    } else if (73 == variableId) {
      // The boolean cast unboxes the value, so null throws NullPointerException.
      setErrorVisible((boolean) variable);
    } else {
      variableSet = false;
    }
            return variableSet;
  }

  @Override
  public void setEmail(String Email) {
    this.mEmail = Email;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    requestRebind();
  }
  @Override
  public void setErrorVisible(boolean ErrorVisible) {
    this.mErrorVisible = ErrorVisible;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(73);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable object is registered, so there is never a field change to report.
    return false;
  }
}
