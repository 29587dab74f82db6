/*
 * Binds an AuthViewModel to a chat input layout: the loading state drives a ProgressScrollView and
 * the error state shows or hides the title text. Setting the model or receiving a property change
 * only sets bits in dirtyFlags and requests a rebind. executeBindings takes and clears the bits
 * under the lock and reads only the values whose bits are set. The constructor ends with
 * invalidateAll so that the first pass applies both values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.muzal.app.R;

import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.ui.views.ExEditText;

import com.renrerel.app.binding.ViewBindingAdapters;
import app.ui.feedback.AuthViewModel;

public class ChatInputBinding extends BaseChatInputBinding {

  /**
   * Maps the ids of views with no binding expression to slots 3 to 6 of the array that mapBindings
   * builds; slots 0 to 2 hold the tagged views.
   */
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 3);
    viewIds.put(R.id.text_input_layout_message, 4);
    viewIds.put(R.id.et_message, 5);
    viewIds.put(R.id.btn_send, 6);
  }

  public final ProgressScrollView progressView;

  /**
   * Bit 0x1 means the model was replaced or changed as a whole, 0x2 means field 37 changed, 0x4
   * means field 21 changed, and 0x8 means a full invalidate.
   */
  public long dirtyFlags = -1L;

  public ChatInputBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
  }

  private ChatInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order must match viewIds: send button 6, message field 5, input layout 4, toolbar 3
    // and title 2.
    super(bindingComponent, root, 1, (MaterialButton) bindings[6], (ExEditText) bindings[5],
        (TextInputLayout) bindings[4], (Toolbar) bindings[3], (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    this.progressView = (ProgressScrollView) bindings[1];
    this.progressView.setTag(null);
    titleView.setTag(null);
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
    AuthViewModel viewModel = mViewModel;
    boolean viewModelLoading = false;
    boolean viewModelErrorStateProperties0Value = false;

    // Mask 0xb (bits 0x1, 0x2 and 0x8) covers the loading value, and mask 0xd (bits 0x1, 0x4 and
    // 0x8) covers the error value. For example, a field-21 notice gives 0x4, which fails 0xb and
    // passes 0xd, so only the title visibility is redone.
    if ((dirtyFlags & 0xfl) != 0) {
      if ((dirtyFlags & 0xbl) != 0) {
        if (viewModel != null) {
          // read viewModel.isLoading()
          viewModelLoading = viewModel.isLoading();
        }
      }
      if ((dirtyFlags & 0xdl) != 0) {
        if (viewModel != null) {
          // read viewModel.error
          viewModelErrorStateProperties0Value = viewModel.getError();
        }
      }
    }
    if ((dirtyFlags & 0xbl) != 0) {

      this.progressView.setLoading(viewModelLoading);
    }
    if ((dirtyFlags & 0xdl) != 0) {

      ViewBindingAdapters.setVisible(this.titleView, viewModelErrorStateProperties0Value);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending bits with 0x8, which passes both masks.
      dirtyFlags = 8;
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the registration made in setVariable, so these are property changes of
        // the current model.
        return setViewModel((AuthViewModel) object, fieldId);

      default:
        return false;
    }
  }
  private boolean setViewModel(AuthViewModel ViewModel, int fieldId) {
    // Field 0 takes the same bit as replacing the model, so both values are refreshed; unknown ids
    // return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      return true;
    }
    else if(fieldId == 37) {
      synchronized(this) {
        dirtyFlags |= 0x2l;
      }
      return true;
    }
    else if(fieldId == 21) {
      synchronized(this) {
        dirtyFlags |= 0x4l;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    // Only variable 72 is accepted. Listening moves to the new model before the bit is set and a
    // rebind is requested.
    if (72 == variableId) {
      AuthViewModel ViewModel = (AuthViewModel) variable;
      updateRegistration(0, ViewModel);
      this.mViewModel = ViewModel;
      synchronized(this) {
        dirtyFlags |= 0x1l;
      }
      notifyPropertyChanged(72);
      requestRebind();
        } else {
      variableSet = false;
    }
            return variableSet;
  }
}
