/*
 * Binds a row of two text views to a CountryItem held in the base class's mModel. Both texts show
 * the item's name, the title only while the item is not selected and the subtitle only while it
 * is. Variable 36 or a field 0 change sets bit 0x1, a field 51 change sets 0x2, and invalidateAll
 * sets 0x4. executeBindings reapplies visibility on any bit and the name only for 0x1 or 0x4.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;

import app.ui.actions2.CountryItem;

public class VisibilityTextBinding extends ModelHolderBinding {
  public long mDirtyFlags = -1L;

  public final FrameLayout mboundView0;

  public final TextView titleText;

  public final TextView subtitleText;

  public VisibilityTextBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots and no id map: the frame root and the two texts, all found by binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private VisibilityTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (FrameLayout)bindings[0];
    FrameLayout frameLayout = this.mboundView0;
    frameLayout.setTag(null);
    TextView textView1 = (TextView)bindings[1];
    this.titleText = textView1;
    this.titleText.setTag(null);
    TextView textView2 = (TextView)bindings[2];
    this.subtitleText = textView2;
    this.subtitleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    boolean hideSelected = false, selected;
    String name = null;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    CountryItem countryItem = (CountryItem)this.mModel;
    long changed = dirtyFlags & 0x7L;
    if (changed != 0L) {
      if ((dirtyFlags & 0x5L) != 0L && countryItem != null)
        name = countryItem.getName(); 
      // With no item, selected stays false, so the title shows and the subtitle hides.
      if (countryItem != null)
        hideSelected = countryItem.getSelected(); 
      // hideSelected is reused: it first holds the selected flag, then its negation for the title.
      selected = hideSelected;
      hideSelected = !hideSelected;
    } else {
      selected = false;
    } 
    // A field 51 change alone (0x2) leaves both texts as they are.
    if ((dirtyFlags & 0x5L) != 0L) {
      TextViewBindingAdapter.setText(this.titleText, name);
      TextViewBindingAdapter.setText(this.subtitleText, name);
    } 
    if (changed != 0L) {
      ViewBindingAdapters.setVisible(this.titleText, hideSelected);
      ViewBindingAdapters.setVisible(this.subtitleText, selected);
    } 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 lies in both 0x7 and 0x5, so one refresh reapplies the name and the visibility.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0)
      return false; 
    CountryItem countryItem = (CountryItem)object;
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    if (fieldId == 51) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      } 
      return true;
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (36 == variableId) {
      CountryItem countryItem = (CountryItem)variable;
      // Registering in slot 0 sends the item's field 0 and 51 changes to onFieldChange.
      updateRegistration(0, countryItem);
      this.mModel = countryItem;
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      notifyPropertyChanged(36);
      requestRebind();
      return true;
    } 
    return false;
  }
}
