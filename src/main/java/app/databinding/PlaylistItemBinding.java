/*
 * Binds one playlist row to a PlaylistItemViewModel, loading the thumbnail and setting the title
 * and subtitle texts. Two dirty bits exist: 1 from setVariable or a whole-object change, and 2
 * from invalidateAll; executeBindings treats them alike and rewrites all three views when either
 * is set.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.playlist.PlaylistItemViewModel;
import ui.binding.ImageLoader;

import com.muzal.app.R;

public class PlaylistItemBinding extends PlaylistItemBaseBinding {

    /**
     * Only the thumbnail container is looked up by id, at slot 4; slots 1 to 3 are the bound image
     * and texts, and slot 0 is the root.
     */
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags= -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.container_thumbnail, 4);
    }

    public PlaylistItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIndexMap));
    }

    // Views are looked up once and handed over by index
    private PlaylistItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 1 matches the single observer slot used for the item.
        super(component, root, 1, (CardView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long entryName;
        String name;
        synchronized (this) {
            entryName = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlaylistItemViewModel viewModel = this.item;
        String iconName = null;
        String str = null;
        // Mask 3 covers both bits; with a null item the three values stay null, so the texts are
        // cleared and loadImage receives a null source.
        if ((entryName & 3L) == 0 || viewModel == null) {
            name = null;
        } else {
            iconName = viewModel.getPlaylistName();
            str = viewModel.getDuration();
            name = viewModel.getSubtitle();
        }
        if ((entryName & 3L) != 0) {
            ImageView imageView = this.thumbnail;
            // The source string comes from the item's getDuration(), with ph_playlist passed
            // alongside it as the placeholder drawable.
            ImageLoader.loadImage(imageView, str, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ph_playlist), false);
            TextViewBindingAdapter.setText(this.title, iconName);
            TextViewBindingAdapter.setText(this.subtitle, name);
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
            // 2&3=2, so the constructor's pass rewrites every view even before an item is set.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        PlaylistItemViewModel model = (PlaylistItemViewModel) object;
        // Only a whole-object notification marks the row dirty; individual property ids return
        // false and leave the views as they are.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (36 != variableId) {
            return false;
        }
        // Registering slot 0 before storing the item routes the new item's notifications to
        // onFieldChange.
        updateRegistration(0, (PlaylistItemViewModel)value);
        this.item = (PlaylistItemViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }
}
