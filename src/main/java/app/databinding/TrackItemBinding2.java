/*
 * Binds a genre chip, a card with one text view, to a PlaylistGenreItem held in the base class's
 * mModel, styling it by the item's selected state. Setting variable 36 or a field 0 change sets
 * bit 0x1, a field 51 change sets 0x2, and invalidateAll sets 0x4. executeBindings recomputes the
 * colors and background on any of these bits, and the title only for 0x1 or 0x4.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.playlist.PlaylistGenreItem;

public class TrackItemBinding2 extends ContentBinding {
  public long mDirtyFlags = -1L;

  public final MaterialCardView mboundView0;

  public final TextView mboundView1;

  public TrackItemBinding2(DataBindingComponent bindingComponent, View root) {
    // Two slots and no id map: the card is in slot 0 and the text in slot 1, both found by binding
    // tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private TrackItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    MaterialCardView materialCardView = (MaterialCardView)bindings[0];
    this.mboundView0 = materialCardView;
    materialCardView.setTag(null);
    TextView textView = (TextView)bindings[1];
    this.mboundView1 = textView;
    textView.setTag(null);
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
    PlaylistGenreItem playlistGenreItem = this.mModel;
    boolean selected = false;
    // 0x7 covers all three bits set from outside; bits 0x8 to 0x100 are only added inside this
    // method.
    long changed = dirtyFlags & 0x7L;
    int strokeColor;
    int textColor;
    String title;
    if (changed != 0L) {
      if (playlistGenreItem != null)
        selected = playlistGenreItem.isSelected(); 
      // mark which side of the selection-dependent expressions is in use
      if (selected) {
        dirtyFlags |= 0x10L | 0x40L | 0x100L;
      } else {
        dirtyFlags |= 0x8L | 0x20L | 0x80L;
      } 
      // When selected, the stroke and the text both take genre_selected_border; otherwise the
      // stroke is transparent and the text white.
      if (selected) {
        strokeColor = ViewDataBinding.getColorFromResource(this.mboundView0, R.color.genre_selected_border);
      } else {
        strokeColor = ViewDataBinding.getColorFromResource(this.mboundView0, R.color.transparent);
      } 
      if (selected) {
        textColor = ViewDataBinding.getColorFromResource(this.mboundView1, R.color.genre_selected_border);
      } else {
        textColor = ViewDataBinding.getColorFromResource(this.mboundView1, R.color.white);
      } 
      // A field 51 change alone (0x2) skips the title, so the text is not reset when only the
      // selection changes.
      if ((dirtyFlags & 0x5L) != 0L && playlistGenreItem != null) {
        title = playlistGenreItem.getTitle();
      } else {
        title = null;
      } 
    } else {
      strokeColor = 0;
      textColor = 0;
      title = null;
    } 
    Drawable drawable = null;
    // the item's own background is only used while it is not selected
    if ((dirtyFlags & 0x20L) != 0L && playlistGenreItem != null)
      drawable = playlistGenreItem.getGradient(); 
    // When selected, the bg_genre_selected drawable replaces whatever gradient was read above.
    if (changed != 0L) {
      if (selected)
        drawable = AppCompatResources.getDrawable(this.mboundView1.getContext(), R.drawable.bg_genre_selected); 
    } else {
      drawable = null;
    } 
    // With no item, selected is false and no gradient is read, so the background is set to null.
    if (changed != 0L) {
      this.mboundView0.setStrokeColor(strokeColor);
      this.mboundView1.setBackground(drawable);
      this.mboundView1.setTextColor(textColor);
    } 
    if ((dirtyFlags & 0x5L) != 0L)
      TextViewBindingAdapter.setText(this.mboundView1, title); 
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
      // 0x4 alone is enough since it lies in both masks, 0x7 and 0x5.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the registered item, is observed; other slots return false.
    if (localFieldId != 0)
      return false; 
    PlaylistGenreItem playlistGenreItem = (PlaylistGenreItem)object;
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
      PlaylistGenreItem playlistGenreItem = (PlaylistGenreItem)variable;
      // Registering in slot 0 makes the item's field 0 and 51 changes arrive in onFieldChange.
      updateRegistration(0, playlistGenreItem);
      this.mModel = playlistGenreItem;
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
