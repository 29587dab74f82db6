/*
 * Binds a card to a SyncPlatformSettingsViewModel: the stroke color, icon and platform label
 * follow the model's synced flag and platform type. setVariable with id 36 stores the model in
 * mModel and registers it for change events, which then reach onFieldChange and set dirty bits.
 * The dirty bits are 0x1 for the whole model, 0x2 for its field 65 and 0x4 for invalidateAll.
 * executeBindings redraws from the current model whenever any of them is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.muzal.app.R;

import app.playlist.SyncPlatformSettingsViewModel;
import music.model.Platform;

public class CheckableCardBindingImpl extends ModelHolderBinding  {

    public final MaterialCardView mboundView0;
    public final ImageView mBindingImageView;
    public long mDirtyFlags = -1L;

    public CheckableCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views: the card at index 0 and the image at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private CheckableCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mBindingImageView = (ImageView) bindings[1];
        this.mBindingImageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the model registered in setVariable.
                return onChangeModelSynced((SyncPlatformSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSynced(SyncPlatformSettingsViewModel ModelSynced, int fieldId) {
        // Field id 0 means the model reported a change to all of its properties.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 65) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (36 == variableId) {
            SyncPlatformSettingsViewModel Model = (SyncPlatformSettingsViewModel) variable;
            // Registering replaces any model previously held in slot 0, so change events from the
            // old model stop arriving.
            updateRegistration(0, Model);
            this.mModel = Model;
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
        SyncPlatformSettingsViewModel ModelSynced = (SyncPlatformSettingsViewModel) mModel;
        int viewColorPrimaryMboundView0AndroidColorBgBorder = 0;
        Drawable modelUnsyncedIcon = null;
        Drawable modelSyncedIcon = null;
        boolean modelSynced = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null model counts as not synced.
            modelSynced = ((ModelSynced != null) ? ModelSynced.getSynced() : (false));


            if ((dirtyFlags & 0x7L) != 0) {
                // These bits live only in this pass: 0x10 or 0x8 picks the synced or unsynced
                // color, and 0x40 or 0x20 the synced or unsynced icon. One of 0x20 and 0x40 is set
                // in either branch, so the icons are read below whenever any bit of 0x7 was dirty.
                if(modelSynced) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
            }


                // Example: synced true gives R.color.primary for the stroke; false gives
                // R.color.bg_border.
                viewColorPrimaryMboundView0AndroidColorBgBorder = modelSynced ? getColorFromResource(mboundView0, R.color.primary) : getColorFromResource(mboundView0, R.color.bg_border);
        }

        if ((dirtyFlags & 0x60L) != 0) {

                if (ModelSynced != null) {
                    // Both icons are read first and the choice is made afterwards from the synced
                    // flag.
                    modelSyncedIcon = ModelSynced.getSyncedIcon();
                    modelUnsyncedIcon = ModelSynced.getUnsyncedIcon();
                }
        }

        Drawable modelIcon = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // the icon follows the synced state
            modelIcon = modelSynced ? modelSyncedIcon : modelUnsyncedIcon;
        }
        // With a null model the card gets the unsynced color and icon, and the label keeps its
        // previous text; any platform type other than YOUTUBE gets the Spotify string.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setStrokeColor(viewColorPrimaryMboundView0AndroidColorBgBorder);
            this.mBindingImageView.setImageDrawable(modelIcon);
            // the row's label names its platform
            if (ModelSynced != null) ((TextView) mboundView0.findViewById(R.id.tv_platform)).setText(ModelSynced.getPlatformType() == Platform.YOUTUBE ? R.string.sync_platforms_youtube : R.string.sync_platforms_spotify);
        }
    }
}
