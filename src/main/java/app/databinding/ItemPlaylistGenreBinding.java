/*
 * Shows a PlaylistGenreItem's title in the root TextView. setVariable routes BR.item to setTrack,
 * which stores the item in the inherited track field, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes a snapshot of the flags, clears them under the lock and writes the
 * title. invalidateAll sets 0x2 instead, which forces the same write without a new item.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renrerel.app.BR;

import app.playlist.PlaylistGenreItem;

/**
 * Binding for layout/item_playlist_genre: one genre chip of the playlist settings, its root
 * TextView showing the genre's title. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class ItemPlaylistGenreBinding extends TrackBaseBinding {

    private final TextView mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPlaylistGenreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemPlaylistGenreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setTrack((PlaylistGenreItem) variable);
            return true;
        }
        return false;
    }

    public void setTrack(PlaylistGenreItem track) {
        this.track = track;
        // The flag is set under the same lock that executeBindings uses to read and clear it, so a
        // set that lands after that read stays pending for the next rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaylistGenreItem track = this.track;
        String title = null;
        // The 0x3 mask covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 is
        // nonzero, so the title is rewritten. With a null track, title stays null and setText
        // receives null.
        if ((dirtyFlags & 0x3L) != 0 && track != null) {
            title = track.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, title);
        }
    }
}
