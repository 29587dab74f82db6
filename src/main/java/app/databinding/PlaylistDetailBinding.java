/*
 * Binds the player layout to a PlayerViewModel, writing the playlist title into descriptionText
 * and a formatted song count into songsCountText. Four dirty bits drive the passes: 1 when the
 * model is replaced or reports a whole-object change, 2 and 4 for its property ids 47 and 57, and
 * 8 from invalidateAll. executeBindings snapshots and clears the bits, then refreshes the title
 * for any of 1, 2 or 8 and the count for any of 1, 4 or 8, so each property change touches only
 * its own view.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.player.PlayerView;
import com.renrerel.app.ui.utils.MotionLayout;

import app.player.ui.PlayerViewModel;
import music.model.Song;

import java.util.List;

public class PlaylistDetailBinding extends PlayerBaseBinding {

    /**
     * Only ids in this map are looked up by id; slots 0 to 2 hold the root and the two bound text
     * views.
     */
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(com.muzal.app.R.id.container_header, 3);
        viewIndexMap.put(com.muzal.app.R.id.container_song_bg, 4);
        viewIndexMap.put(com.muzal.app.R.id.toolbar, 5);
        viewIndexMap.put(com.muzal.app.R.id.player_view, 6);
        viewIndexMap.put(com.muzal.app.R.id.iv_player_control, 7);
        viewIndexMap.put(com.muzal.app.R.id.iv_close, 8);
        viewIndexMap.put(com.muzal.app.R.id.tv_title, 9);
        viewIndexMap.put(com.muzal.app.R.id.container_controls, 10);
        viewIndexMap.put(com.muzal.app.R.id.tv_song_title, 11);
        viewIndexMap.put(com.muzal.app.R.id.tv_current_time, 12);
        viewIndexMap.put(com.muzal.app.R.id.tv_remaining_time, 13);
        viewIndexMap.put(com.muzal.app.R.id.seek_bar, 14);
        viewIndexMap.put(com.muzal.app.R.id.btn_previous, 15);
        viewIndexMap.put(com.muzal.app.R.id.btn_play, 16);
        viewIndexMap.put(com.muzal.app.R.id.btn_pause, 17);
        viewIndexMap.put(com.muzal.app.R.id.btn_next, 18);
    }

    public PlaylistDetailBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 19, null, viewIndexMap));
    }

    // Views are looked up once and handed over by index
    private PlaylistDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 1 reserves the single observer slot that setVariable fills with the
        // model.
        super(component, root, 1, (MaterialButton) bindings[18], (MaterialButton) bindings[17], (MaterialButton) bindings[16], (MaterialButton) bindings[15], (LinearLayout) bindings[10], (FrameLayout) bindings[3], (View) bindings[4], (ImageView) bindings[8], (ImageView) bindings[7], (MotionLayout) bindings[0], (PlayerView) bindings[6], (AppCompatSeekBar) bindings[14], (Toolbar) bindings[5], (TextView) bindings[12], (TextView) bindings[1], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[9]);
        // These three slots have no entry in viewIndexMap, so mapBindings locates them by their
        // layout tags, which are cleared here once the views are captured.
        this.motionRoot.setTag(null);
        this.descriptionText.setTag(null);
        this.songsCountText.setTag(null);
        root.setTag(com.muzal.app.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        List<Song> from;
        String desc;
        long dirtyFlags;
        String hasNext;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next pass rather than being wiped.
            this.dirtyFlags = 0L;
        }
        PlayerViewModel itemModel = this.viewModel;
        // 15 covers all four bits; with none set, both texts keep their current values.
        if ((dirtyFlags & 15L) != 0) {
            // For example, flags 4 from property 57 give 4&11=0, so the title is neither read nor
            // rewritten, while 4&13=4 rebuilds the count.
            if ((dirtyFlags & 11) != 0 && itemModel != null) {
                desc = itemModel.getPlaylistTitle();
            } else {
                desc = null;
            }
            if ((dirtyFlags & 13) != 0) {
                if (itemModel != null) {
                    from = itemModel.getSongs();
                } else {
                    from = null;
                }
                int num = 0;
                // A null model or a null song list formats as 0 songs rather than leaving the text
                // empty.
                if (from != null) {
                    num = from.size();
                }
                Resources playlist = this.songsCountText.getResources();
                // The count is passed as the format argument of playlist_details_songs, using the
                // resources of the view it is written to.
                hasNext = playlist.getString(com.muzal.app.R.string.playlist_details_songs, new Object[]{num});
            } else {
                hasNext = null;
            }
        } else {
            desc = null;
            hasNext = null;
        }
        if ((dirtyFlags & 11) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, desc);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.songsCountText, hasNext);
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
            // Every mask in executeBindings() includes 8, so this value refreshes both texts.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        PlayerViewModel viewModel = (PlayerViewModel) object;
        // Field id 0 means every property changed, so it marks bit 1 just like a new model, which
        // refreshes both texts.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
        } else if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags|=2;
            }
        } else if (fieldId != 57) {
            // Other property ids return false and cause no rebind.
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
        if (72 != variableId) {
            return false;
        }
        // Swapping the registration first makes later property notifications from the new model,
        // not the old one, arrive at slot 0 in onFieldChange.
        updateRegistration(0, (PlayerViewModel)value);
        this.viewModel = (PlayerViewModel)value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(72);
        // Bit 1 alone falls within both masks 11 and 13, so this pass rewrites the title and the
        // count.
        requestRebind();
        return true;
    }
}
