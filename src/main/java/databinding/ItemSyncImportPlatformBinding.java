/*
 * Keeps one row of the sync-platforms list in step with its SyncPlatformViewModel and the
 * fragment. The setters and the item's property callbacks OR bits into mDirtyFlags under the
 * object's lock and request a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose masks they hit. The item is watched as observable slot 0, so its property
 * changes reach onFieldChange.
 */
package databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.muzal.app.R;
import com.renrerel.app.binding.ViewBindingAdapters;
import com.renrerel.app.ui.sync.SyncPlatformsFragment;

import app.databinding.SyncPlatformsBinding;
import app.sync.SyncPlatformViewModel;

/**
 * Binding for layout/item_sync_import_platform: one platform of the sync-platforms list. The title
 * and channel come from the item; a platform not linked yet offers "link", a linked one offers
 * importing one or all of its playlists. Dirty bits: 0x1 item, 0x2 fragment, 0x4 item field 65
 * (synced), 0x8 full rebind.
 */
public class ItemSyncImportPlatformBinding extends SyncPlatformsBinding {

    /**
     * Maps views that have ids but no binding expressions to slots 6 to 8 of the bindings array;
     * the constructor passes slot 6 on as the ImageView bg.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg, 6);
        sViewsWithIds.put(R.id.gradient, 7);
        sViewsWithIds.put(R.id.overlay, 8);
    }

    private final FrameLayout mboundView0;
    /**
     * All bits start set; the constructor's invalidateAll narrows them to the full-rebind bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSyncImportPlatformBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root FrameLayout, 1 to 5 are the bound text views and buttons, and
        // 6 to 8 are the views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemSyncImportPlatformBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only slot 0, the item, is watched.
        super(bindingComponent, root, 1, (View) bindings[7], (View) bindings[8], (ImageView) bindings[6],
                (MaterialButton) bindings[4], (MaterialButton) bindings[5], (TextView) bindings[2],
                (TextView) bindings[1], (MaterialButton) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tags leaves the views untagged now that mapBindings has located them.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvMessage.setTag(null);
        this.btnUseNow.setTag(null);
        this.btnSync.setTag(null);
        this.btnSyncAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but every mask in executeBindings (0x9, 0xd, 0xb) includes it, so
            // everything is rebound.
            mDirtyFlags = 0x8L;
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
        if (com.renrerel.app.BR.item == variableId) {
            setViewModel((SyncPlatformViewModel) variable);
        } else if (com.renrerel.app.BR.delegate == variableId) {
            setFragment((SyncPlatformsFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(SyncPlatformViewModel viewModel) {
        // Starts observing the new item as slot 0 in place of the old one, so its property changes
        // arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.renrerel.app.BR.item);
        super.requestRebind();
    }

    public void setFragment(SyncPlatformsFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.renrerel.app.BR.delegate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // _all means every property may have changed, so it is treated like a new item (0x1),
            // which refreshes texts, icon and buttons. A synced change sets only 0x4 and refreshes
            // only the button visibility.
            if (fieldId == com.renrerel.app.BR._all) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            } else if (fieldId == com.renrerel.app.BR.synced) {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyncPlatformViewModel viewModel = mViewModel;
        String label = null;
        String channel = null;
        Drawable icon = null;
        boolean synced = false;
        // For example, a synced change leaves 0x4: 0x4 & 0xd reads the item, 0x4 & 0x9 is 0 so
        // texts and icon stay as they are, and the visibility block runs. A null item leaves every
        // value null or false.
        if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
            label = viewModel.getLabel();
            channel = viewModel.getChannel();
            icon = viewModel.getIcon();
            synced = viewModel.getSynced();
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, label);
            TextViewBindingAdapter.setText(this.tvMessage, channel);
            this.bg.setImageDrawable(icon);
        }
        // With no item, synced stays false, so the link button shows and both import buttons are
        // hidden.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisible(this.btnUseNow, !synced);
            ViewBindingAdapters.setVisible(this.btnSync, synced);
            ViewBindingAdapters.setVisible(this.btnSyncAll, synced);
        }
        // Row clicks: "link" (or, on a linked row, the row itself) goes to the fragment's link
        // handler, which offers unlinking for a linked platform; both import buttons open the
        // platform's import screen.
        final SyncPlatformsFragment fragment = mFragment;
        // 0xb covers a new item, a new fragment or a full rebind; a synced-only change leaves the
        // listeners as they are. The listeners are set only when both fragment and item are
        // present, and each captures the item it was bound with.
        if ((dirtyFlags & 0xbL) != 0 && fragment != null && viewModel != null) {
            final SyncPlatformViewModel item = viewModel;
            this.btnUseNow.setOnClickListener(v -> fragment.onLinkClicked(item));
            this.getRoot().setOnClickListener(v -> fragment.onLinkClicked(item));
            this.btnSync.setOnClickListener(v -> fragment.onImportClicked(item));
            this.btnSyncAll.setOnClickListener(v -> fragment.onImportClicked(item));
        }
    }
}
