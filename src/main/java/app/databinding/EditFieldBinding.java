/*
 * Binds an input field layout to a hint and a Boolean valid flag kept in the base class. setHint,
 * setValid, or setVariable with id 30 or 50, store the value, mark bit 0x1 or 0x2 and request a
 * rebind. executeBindings then applies the hint and shows the clear button or the toggle icon from
 * the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;

import net.zenvevik.ui.views.ExEditText;

import com.renrerel.app.binding.ViewBindingAdapters;

public class EditFieldBinding extends LayoutSearchBinding {
  public long mDirtyFlags = -1L;

  public final ImageView toggleIcon;

  public EditFieldBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots and no id map, so every bound view is found by its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private EditFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView)bindings[3], (ExEditText)bindings[1]);
    this.btnClear.setTag(null);
    this.etSearch.setTag(null);
    ((LinearLayout)bindings[0]).setTag(null);
    this.toggleIcon = (ImageView)bindings[2];
    this.toggleIcon.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    String str = this.mHint;
    Boolean bool = this.mValid;
    // 0x5 is the hint bit plus the full-refresh bit 0x4 set by invalidateAll; 0x6 is the valid bit
    // plus 0x4.
    long hintChanged = dirtyFlags & 0x5L;
    boolean invalid = false;
    long validChanged = dirtyFlags & 0x6L;
    if (validChanged != 0L) {
      // A null flag counts as false, so invalid becomes true and the toggle icon shows.
      if (bool != null)
        invalid = bool; 
      invalid = !invalid;
    } 
    if (validChanged != 0L) {
      ViewBindingAdapters.setVisible(this.btnClear, bool);
      ViewBindingAdapters.setVisible(this.toggleIcon, invalid);
    } 
    if (hintChanged != 0L)
      this.etSearch.setHint(str); 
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
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable objects are registered here (zero local fields), so there is nothing to react
    // to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for ids 30 and 50 after forwarding them to the setters, and false for any other
    // id.
    if (30 == variableId) {
      setHint((String)variable);
    } else {
      if (50 == variableId) {
        setValid((Boolean)variable);
        return true;
      } 
      return false;
    } 
    return true;
  }

  @Override
  public void setHint(String hint) {
    this.mHint = hint;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(30);
    requestRebind();
  }

  @Override
  public void setValid(Boolean valid) {
    this.mValid = valid;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(50);
    requestRebind();
  }
}
