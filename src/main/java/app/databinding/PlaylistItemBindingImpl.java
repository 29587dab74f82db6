/*
 * Binds one swipeable playlist row to a PlaylistSongItemViewModel and a click listener. The row's
 * title, the swipe layout's tag and the icon image come from the item, and the listener goes on
 * the inner content layout. The item is registered as observed field 0, so a whole-object change
 * (field 0) sets bit 0x1 and a thumbnail change (field 67) sets bit 0x4, while setting the
 * listener sets 0x2. executeBindings picks which views to update from those bits, so a thumbnail
 * change reloads only the image.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.muzal.app.R;
import com.renrerel.app.ui.views.swipereveallayout.SwipeRevealLayout;

import ui.binding.ImageLoader;
import app.playlist.PlaylistSongItemViewModel;

public class PlaylistItemBindingImpl extends SwipeItemBinding {

    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Slots 4–7 are views found by id; slots 0–3 are the swipe layout, content layout, icon
        // and title, found by layout tag.
        viewIds.put(R.id.btn_swipe_delete, 4);
        viewIds.put(R.id.iv_drag, 5);
        viewIds.put(R.id.container_thumbnail, 6);
        viewIds.put(R.id.iv_more, 7);
    }
    // views
    public final ConstraintLayout mboundView1;

    public PlaylistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private PlaylistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used for the item.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[4]
            , (SwipeRevealLayout) bindings[0]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[5]
            , (ImageButton) bindings[7]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clearing the binding tag frees the swipe layout's tag, which executeBindings later
        // reuses to hold the song id.
        this.swipeLayout.setTag(null);
        this.icon.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit and lies inside all three masks 0x9, 0xd and 0xa,
                // so the first pass updates every bound view.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeViewModel((PlaylistSongItemViewModel) localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PlaylistSongItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Two variables are accepted: id 36 for the item and id 39 for the click handler, each
        // sent to its own offerSetData overload.
        if (36 == variableId) {
            offerSetData((PlaylistSongItemViewModel) variable);
        }
        else if (39 == variableId) {
            offerSetData((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private void offerSetData(PlaylistSongItemViewModel item) {
        // Subscribes the binding to the new item at slot 0 so its field changes reach
        // onChangeViewModel.
        updateRegistration(0, item);
        this.mViewModel = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    private void offerSetData(View.OnClickListener clickHandler) {
        // The listener is not observed; only setting a new one changes the click target.
        this.mClickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaylistSongItemViewModel item = this.mViewModel;
        View.OnClickListener clickHandler = this.mClickHandler;
        String itemId = null;
        String itemName = null;
        String itemThumbnail = null;
        // 0xd covers the item, thumbnail and invalidate-all bits. Inside it, id and name are read
        // only under 0x9, so a thumbnail-only change (flags 0x4) skips them and reads just the
        // thumbnail again.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.id
                    itemId = item.getSongId();
                    // read item.name
                    itemName = item.getSongTitle();
                }
            }
            if (item != null) {
                // Read for any bit in 0xd, so it is also refreshed when the whole item changes.
                itemThumbnail = item.getThumbnail();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The song id is stored as the swipe layout's view tag. With a null item the tag
            // becomes null and the title is cleared.
            this.swipeLayout.setTag(itemId);
            TextViewBindingAdapter.setText(this.title, itemName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The playlist placeholder drawable is resolved from the icon's context on each call
            // and passed to the loader along with the thumbnail.
            ImageLoader.loadImage(this.icon, itemThumbnail, AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ph_playlist), true);
        }
        // 0xa covers the click-handler and invalidate-all bits, so item changes alone never touch
        // the listener.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): item thumbnail (field 67)
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
