/*
 * Binds a FilterItem to a chip made of a container and two text views. The label and a bracketed
 * count go into the texts, and the item's selected flag drives the container's selected state and
 * the title colour. Setters and change callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. The constructor ends with invalidateAll so that the first pass fills every
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.filters.FilterItem;

public class ArtistChipBinding extends ModelHolderBinding {
  /**
   * Starts at -1 until the constructor's invalidateAll narrows it to 0x4. Bit 0x1 means the model
   * was replaced or changed as a whole, 0x2 means field 51 changed, and 0x4 means a full
   * invalidate; 0x8 and 0x10 are set only inside executeBindings.
   */
  public long dirtyFlags = -1L;
  public final LinearLayout container;

  public final TextView titleView;

  public final TextView subtitleView;

  public ArtistChipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ArtistChipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[2];
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one locked step means a change that arrives during the pass
    // waits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0l;
    }
    final FilterItem model = (FilterItem) mModel;
    boolean modelSelected = false;
    int titleViewMediaUserNotificationLightColorTextAndDescription = 0;
    java.lang.String subtitleViewJavaLangStringBAndModelCount = null;
    java.lang.String modelLabel = null;
    int modelCount = 0;

    // Mask 0x7 matches any change, so selection and colour are always refreshed. Mask 0x5 leaves
    // out the field-51 bit. For example, a lone field-51 notice gives 0x2, which passes 0x7 but
    // not 0x5, so the label and count are not read again.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x5L) != 0) {
        if (model != null) {
          // read model.label
          modelLabel = model.getLabel();
          // read model.count
          modelCount = model.getCount();
        }
        // read "(" + model.count
        subtitleViewJavaLangStringBAndModelCount = "(" + modelCount + ")";
      }
      if (model != null) {
        // read model.selected
        modelSelected = model.getSelected();
      }
      if ((dirtyFlags & 0x7L) != 0) {
        if(modelSelected) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }


        // read model.selected ? R.color.playlist_settings_genre : R.color.text_black
        titleViewMediaUserNotificationLightColorTextAndDescription = modelSelected ? getColorFromResource(titleView, R.color.playlist_settings_genre) : getColorFromResource(titleView, R.color.text_black);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.container.setSelected(modelSelected);
      this.titleView.setTextColor(titleViewMediaUserNotificationLightColorTextAndDescription);
    }
    // Views are written only under the same masks that computed their values, so the defaults left
    // in the locals are never applied on a partial update.
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, modelLabel);
      TextViewBindingAdapter.setText(this.subtitleView, subtitleViewJavaLangStringBAndModelCount);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits rather than adding to them; 0x4 alone passes both masks in
      // executeBindings.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _oldVal, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the registration made in setVariable, so this handles property changes
        // of the current model.
        return setModel((FilterItem) _oldVal, fieldId);

      default:
        return false;
    }
  }
  private boolean setModel(FilterItem Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if(fieldId == 51) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
    // Only id 36 is accepted. updateRegistration moves listening to the new model before it is
    // stored, and any other id returns false.
    if (36 == variableId) {
      FilterItem Model = (FilterItem) variable;
      updateRegistration(0, Model);
      this.mModel = Model;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(36);
      requestRebind();
        } else {
      variableSet = false;
    }
            return variableSet;
  }
}
