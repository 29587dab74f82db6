/*
 * Concrete binding that fills a playlist header from its model: the cover image, song-count and
 * title texts, a banner with the unavailable-songs count, play-button and sync-row visibility, and
 * sync platforms bound into the songs list. Slot 0 observes the model and slot 1 the fragment, and
 * onFieldChange maps each watched model property to its own dirty bit. executeBindings clears the
 * bits under the lock, computes values behind masks and then writes each view only when its mask
 * matches. Every mask includes the model bit 0x1 and the full-rebind bit 0x100. getLayoutId
 * supplies the row layout for the list.
 */
package app.databinding;

import com.renrerel.app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerel.app.callback.LayoutCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import java.util.List;

import ui.binding.ImageLoader;
import com.renrerel.app.binding.RecyclerBindingAdapters;
import app.playlist.PlaylistHeaderItemViewModel;
import app.playlist2.PlaylistDetailsFragment;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;

public class ItemPlaylistHeaderBindingImpl extends ItemPlaylistHeaderBinding implements LayoutCallback.Listener {

    /**
     * Three id-only views sit in slots 9 to 11. They are passed to the base constructor but no
     * step below binds them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gradient, 9);
        sViewsWithIds.put(R.id.container_title, 10);
        sViewsWithIds.put(R.id.tv_synced, 11);
    }

    public final LinearLayout syncRow;

    /**
     * Slot 8 text view that shows the unavailable-songs banner message.
     */
    public final TextView syncStatusText;

    /**
     * Layout callback with source id 1 that reports back to this binding. It is handed to setItems
     * as the songs list's layout source.
     */
    public final BindingRecyclerAdapter itemLayoutProvider;

    // Bit 0x1: viewModel, 0x2: listViewModel, 0x4..0x80: viewModel properties, 0x100: rebind everything.
    public long mDirtyFlags = -1L;

    public ItemPlaylistHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 is the root row, 1 to 8 are bound views and 9 to 11 are id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemPlaylistHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (MaterialCardView) bindings[7]
                , (MaterialButton) bindings[6]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[9]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
        );
        this.coverImage.setTag(null);
        this.card.setTag(null);
        this.playAllButton.setTag(null);
        // The root row in slot 0 only needs its tag cleared, and no field keeps it.
        LinearLayout bindings0Casted = (LinearLayout) bindings[0];
        bindings0Casted.setTag(null);

        this.syncRow = (LinearLayout) bindings[4];
        this.syncRow.setTag(null);
        this.syncStatusText = (TextView) bindings[8];
        this.syncStatusText.setTag(null);

        this.songsList.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        itemLayoutProvider = new LayoutCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x100 remains, and every write step's mask includes it, so the next pass
            // sets all views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            PlaylistDetailsFragment ListViewModel = (PlaylistDetailsFragment) variable;
            // Registered in slot 1 so its notifications reach onChangeListViewModel. The fragment
            // only affects the songs-list step.
            updateRegistration(1, ListViewModel);
            this.listViewModel = ListViewModel;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        } else if (36 == variableId) {
            PlaylistHeaderItemViewModel ViewModel = (PlaylistHeaderItemViewModel) variable;
            // Registering the model in slot 0 is what lets its property changes arrive in
            // onChangeViewModel.
            updateRegistration(0, ViewModel);
            this.viewModel = ViewModel;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(36);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((PlaylistHeaderItemViewModel) object, fieldId);
            }
            case 1: {
                return onChangeListViewModel((PlaylistDetailsFragment) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Each property id sets one bit that only the step reading that value tests. 67 gives 0x4 for
     * the cover image, 58 gives 0x8 for the song count, 66 gives 0x10 for the sync row, 63 gives
     * 0x20 for the platforms, 43 gives 0x40 for the play button and 69 gives 0x80 for the banner.
     * Id 0 counts as replacing the model.
     */
    private boolean onChangeViewModel(PlaylistHeaderItemViewModel ViewModelObserved, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 69) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListViewModel(PlaylistDetailsFragment ListViewModelObserved, int fieldId) {
        // Only the all-properties id matters here, and it sets the same bit as replacing the
        // fragment.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaylistHeaderItemViewModel viewModel = this.viewModel;
        PlaylistDetailsFragment listViewModel = this.listViewModel;
        boolean syncRowVisible;
        boolean displayBannerBoolean;
        boolean playButtonDisplayed;
        String viewModelThumbnail;
        String unavailableSongsText;
        List viewModelItems;
        String songsCountText;
        String viewModelTitle;

        // 0x1ff is every bit, so this branch runs whenever anything is dirty. Values for masks
        // that do not match are left false or null but are never written, because each write tests
        // the same mask.
        if ((dirtyFlags & 0x1ffL) != 0) {
            syncRowVisible = (dirtyFlags & 0x111L) != 0 && viewModel != null
                    ? viewModel.getSyncedStatusDisplayed()
                    : false;
            displayBannerBoolean = true;
            // Example: only id 58 fired, so dirty is 0x8, and the model reports 12 songs. 0x8 &
            // 0x109 is nonzero, so the string is formatted with 12 and the title text is updated,
            // while the other masks miss and their views stay as they were. A null model formats
            // 0.
            if ((dirtyFlags & 0x109L) != 0) {
                int songsCount = viewModel != null
                        ? viewModel.getSongsCount()
                        : 0;
                songsCountText = titleText.getResources().getString(R.string.playlist_details_songs,
                        Integer.valueOf(songsCount));
            } else {
                songsCountText = null;
            }
            // The title is read from the public field and has no property bit, so it changes only
            // when the model is replaced or all bindings rebind.
            if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {
                viewModelTitle = viewModel.title;
            } else {
                viewModelTitle = null;
            }
            playButtonDisplayed = (dirtyFlags & 0x141L) != 0 && viewModel != null
                    ? viewModel.getPlayButtonDisplayed()
                    : false;
            viewModelThumbnail = (dirtyFlags & 0x105L) != 0 && viewModel != null
                    ? viewModel.getThumbnail()
                    : null;
            // The banner text is always formatted, even with 0, but the card shows only for a
            // positive count. With 3 unavailable songs the text uses 3 and displayBannerBoolean
            // stays true; with 0 or a null model it becomes false.
            if ((dirtyFlags & 0x181L) != 0) {
                int unavailableSongs;
                if (viewModel != null) {
                    unavailableSongs = viewModel.getUnavailableSongs();
                } else {
                    unavailableSongs = 0;
                }
                unavailableSongsText = syncStatusText.getResources()
                        .getString(R.string.playlist_details_unavailable_banner,
                        Integer.valueOf(unavailableSongs));
                if (unavailableSongs <= 0) {
                    displayBannerBoolean = false;
                }
            } else {
                unavailableSongsText = null;
                displayBannerBoolean = false;
            }
            // Mask 0x123 also includes the fragment bit 0x2, because the fragment is passed to
            // setItems together with the platform list.
            if ((dirtyFlags & 0x123L) != 0 && viewModel != null) {
                viewModelItems = viewModel.getSyncPlatforms();
            } else {
                viewModelItems = null;
            }
        } else {
            // Reached only when no bit is set, in which case every write step below is skipped as
            // well.
            songsCountText = null;
            unavailableSongsText = null;
            viewModelTitle = null;
            syncRowVisible = false;
            displayBannerBoolean = false;
            viewModelThumbnail = null;
            playButtonDisplayed = false;
            viewModelItems = null;
        }
        // The dark header placeholder drawable is passed along with the thumbnail, which is null
        // when the model is null.
        if ((dirtyFlags & 0x105L) != 0) {
            ImageLoader.loadImage(this.coverImage, viewModelThumbnail,
                    AppCompatResources.getDrawable(this.coverImage.getContext(), R.drawable.ph_playlist_header_dark), false);
        }
        // Card visibility and banner text share mask 0x181, so they always change together.
        if ((dirtyFlags & 0x181L) != 0) {
            ViewBindingAdapters.setVisible(this.card, displayBannerBoolean);
            TextViewBindingAdapter.setText(this.syncStatusText, unavailableSongsText);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            ViewBindingAdapters.setVisible(this.playAllButton, playButtonDisplayed);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            ViewBindingAdapters.setVisible(this.syncRow, syncRowVisible);
        }
        // Runs when the model, the fragment or the platform list changed, or on a full rebind.
        if ((dirtyFlags & 0x123L) != 0) {
            RecyclerBindingAdapters.setItems(this.songsList, viewModelItems, this.itemLayoutProvider, null,
                    listViewModel, null, 0, null, 0, false);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, songsCountText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
        }
    }

    /**
     * Ignores sourceId and item, so every row of the songs list uses the same sync row layout.
     */
    @Override
    public final int getLayoutId(int sourceId, Object item) {
        return R.layout.item_playlist_header_sync;
    }
}
