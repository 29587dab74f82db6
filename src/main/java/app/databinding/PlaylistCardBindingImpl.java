/*
 * Fills a playlist card's cover image, song-count label and subtitle from a DashboardPlaylistItem.
 * setVariable with id 36 stores the item and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings reads the three getters and writes all three views when either bit is set. The
 * item is not observed, so changes inside it appear only after the item is set again or the
 * binding is invalidated.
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

import app.dashboard.models.DashboardPlaylistItem;
import ui.binding.ImageLoader;

public class PlaylistCardBindingImpl extends PlaylistCardBinding  {

    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public long mDirtyFlags = -1L;

    public PlaylistCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four tagged views: the MaterialCardView root at 0, the image at 1 and the two text views
        // at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private PlaylistCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (36 == variableId) {
            // A value that is neither null nor a DashboardPlaylistItem throws ClassCastException
            // here, before any state changes.
            this.mData = (DashboardPlaylistItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(36);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCoverUrl = null;
        java.lang.String dataSongCountLabel = null;
        // The cast is needed again because mData is declared as Object in PlaylistCardBinding.
        DashboardPlaylistItem Data = (DashboardPlaylistItem) mData;
        java.lang.String dataSubtitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (Data != null) {
                    dataSubtitle = Data.getSubtitle();
                    dataCoverUrl = Data.getCoverUrl();
                    dataSongCountLabel = Data.getSongCountLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The ph_playlist drawable is resolved again on every pass and handed to ImageLoader
            // with the cover URL, which is null when no item is set.
            ImageLoader.loadImage(this.mboundView1, dataCoverUrl, AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ph_playlist), false);
            // The first text view gets the song-count label and the second gets the subtitle.
            TextViewBindingAdapter.setText(this.mboundView2, dataSongCountLabel);
            TextViewBindingAdapter.setText(this.mboundView3, dataSubtitle);
        }
    }
}
