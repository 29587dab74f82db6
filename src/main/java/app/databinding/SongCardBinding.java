/*
 * Binds a card layout to a PlaylistItemViewModel held in the base class's mData: a cover image
 * plus title and subtitle texts. Setting variable 36, or a field 0 change on the registered item,
 * sets bit 0x1, and invalidateAll sets 0x2. executeBindings refreshes all three views when either
 * bit is set.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.playlist.PlaylistItemViewModel;
import ui.binding.ImageLoader;

public class SongCardBinding extends PlaylistCardBinding {
  public long mDirtyFlags = -1L;

  public final ImageView coverImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public SongCardBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots and no id map: the card root is in slot 0, then the image, title and subtitle in
    // slots 1 to 3, all found by binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private SongCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the item registered in setVariable.
    super(bindingComponent, root, 1);
    ((MaterialCardView)bindings[0]).setTag(null);
    ImageView imageView = (ImageView)bindings[1];
    this.coverImage = imageView;
    this.coverImage.setTag(null);
    TextView textView1 = (TextView)bindings[2];
    this.titleText = textView1;
    this.titleText.setTag(null);
    TextView textView2 = (TextView)bindings[3];
    this.subtitleText = textView2;
    this.subtitleText.setTag(null);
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
    PlaylistItemViewModel playlistItemViewModel = (PlaylistItemViewModel)this.mData;
    String imageUrl = null;
    long changed = dirtyFlags & 0x3L;
    String title;
    String subtitle;
    // With no item all three values stay null, so the texts are cleared and the loader is given a
    // null image value.
    if (changed != 0L && playlistItemViewModel != null) {
      subtitle = playlistItemViewModel.getSubtitle();
      imageUrl = playlistItemViewModel.getDuration();
      title = playlistItemViewModel.getPlaylistName();
    } else {
      subtitle = null;
      title = null;
    } 
    if (changed != 0L) {
      ImageView imageView = this.coverImage;
      // The item's getDuration value is what goes to ImageLoader as the image, with the
      // ph_playlist drawable and false as the other arguments.
      ImageLoader.loadImage(imageView, imageUrl, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ph_playlist), false);
      TextViewBindingAdapter.setText(this.titleText, title);
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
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
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is in use; any other slot returns false and marks nothing.
    if (localFieldId != 0)
      return false; 
    PlaylistItemViewModel playlistItemViewModel = (PlaylistItemViewModel)object;
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (36 == variableId) {
      PlaylistItemViewModel playlistItemViewModel = (PlaylistItemViewModel)variable;
      // Registering in slot 0 routes the item's property changes to onFieldChange so the card
      // redraws.
      updateRegistration(0, playlistItemViewModel);
      this.mData = playlistItemViewModel;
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
