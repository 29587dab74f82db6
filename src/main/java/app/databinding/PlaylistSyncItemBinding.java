/*
 * Binds one playlist sync row to a PlaylistSyncItem: a status icon chosen by sync state, a cover
 * image, name and track-count texts, and the loading state of the root ProgressFrameLayout. Dirty
 * bit 1 comes from setVariable or a whole-object change, 2 from property 77, 4 from property 61
 * and 8 from invalidateAll. Each group of views has its own mask, so a property change rewrites
 * only the views that depend on it.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;

import app.sync.PlaylistSyncItem;
import music.model.SyncState;
import net.zenvevik.progresslayouts.ProgressFrameLayout;
import ui.binding.ImageLoader;

public class PlaylistSyncItemBinding extends CardBinding  {

    /**
     * Only the thumbnail container is mapped, to slot 5; slot 0 is the root and slots 1 to 4 are
     * the bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.muzal.app.R.id.container_thumbnail, 5);
    }

    public long dirtyFlags = -1L;

    /**
     * Held here rather than in CardBinding; it is the root view and carries the loading state.
     */
    public final ProgressFrameLayout progressLayout;

    public PlaylistSyncItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    // Views are looked up once and handed over by index
    private PlaylistSyncItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 1 gives the single observer slot that setVariable fills.
        super(component, root, 1, (CardView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.thumbnail.setTag(null);
        this.icon.setTag(null);
        // Assigned after super because this field belongs to this class; the parent constructor
        // only receives the card, two images and two texts.
        this.progressLayout = (ProgressFrameLayout) bindings[0];
        this.progressLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean loading;
        String subtitle;
        String imageUrl;
        String description;
        long dirtyFlags;
        Drawable drawable;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits are read and cleared together under the lock, so a notification during the pass
            // is kept for the next one.
            this.dirtyFlags = 0L;
        }
        PlaylistSyncItem viewModel = this.mViewModel;
        if ((dirtyFlags & 15L) != 0) {
            // 13 is 1|4|8, so the icon follows field 61. For example, flags 4 give 4&13=4 and the
            // icon updates, while 4&11=0 and 4&9=0 skip the other views. Any state other than
            // SYNCED (or none) gets the generic sync icon.
            if ((dirtyFlags & 13L) == 0 || viewModel == null) {
                drawable = null;
            } else {
                SyncState status = viewModel.getSyncStatus();
                Context context = viewModel.getContext();
                if (status == SyncState.SYNCED) {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sync_playlist_success);
                } else {
                    drawable = AppCompatResources.getDrawable(context, R.drawable.ic_sync_playlists);
                }
            }
            // 11 is 1|2|8, so property 77 reaches only the progress layout: flags 2 give 2&11=2
            // and setLoading runs, while 2&13=0 and 2&9=0 leave the other views untouched.
            if ((dirtyFlags & 11L) == 0 || viewModel == null) {
                loading = false;
            } else {
                loading = viewModel.getWorking();
            }
            // 9 is 1|8, so the name, label and cover are reread only on a new item, a whole-object
            // change or invalidateAll.
            if ((dirtyFlags & 9L) == 0 || viewModel == null) {
                imageUrl = null;
                description = null;
                subtitle = null;
            } else {
                description = viewModel.getName();
                subtitle = viewModel.getTrackCountLabel();
                imageUrl = viewModel.getCoverUrl();
            }
        } else {
            // With no bits set nothing below writes, since every write is guarded by a mask.
            drawable = null;
            loading = false;
            imageUrl = null;
            description = null;
            subtitle = null;
        }
        if ((13L & dirtyFlags) != 0) {
            // The state drawable goes to the view held in thumbnail, while the cover URL below is
            // loaded into icon.
            thumbnail.setImageDrawable(drawable);
        }
        if ((dirtyFlags & 9L) != 0) {
            ImageLoader.loadImage(icon, imageUrl, AppCompatResources.getDrawable(icon.getContext(), R.drawable.ph_playlist), false);
            // The track-count label goes to titleView and the name to subtitleView.
            TextViewBindingAdapter.setText(titleView, subtitle);
            TextViewBindingAdapter.setText(subtitleView, description);
        }
        if ((dirtyFlags & 11L) != 0) {
            progressLayout.setLoading(loading);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings() includes 8, so this value forces all views to be rewritten.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        PlaylistSyncItem playlistSyncItem = (PlaylistSyncItem) object;
        // Field id 0 means the whole item changed and is handled like a new item.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
        } else if (fieldId == 77) {
            synchronized (this) {
                this.dirtyFlags|=2;
            }
        } else if (fieldId != 61) {
            // Unlisted property ids return false and trigger no rebind.
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (36 != variableId) {
            return false;
        }
        // The registration is swapped first so notifications from the new item reach onFieldChange
        // at slot 0.
        updateRegistration(0, (PlaylistSyncItem)value);
        this.mViewModel = (PlaylistSyncItem)value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }
}
