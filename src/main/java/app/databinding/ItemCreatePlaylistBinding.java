/*
 * Binds the create-playlist card layout, which has no binding expressions, so the only work is
 * tagging the view and tracking dirty state. The constructor maps the single root card, marks it
 * dirty through invalidateAll and requests a rebind. executeBindings then just clears the flag,
 * and hasPendingBindings reports true until that happens.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for layout/item_create_playlist: the fixed "create a new playlist" row of the
 * update-playlist list. It has no expressions, so every variable the list sets is accepted and
 * ignored.
 */
public class ItemCreatePlaylistBinding extends ViewDataBinding {

    public final MaterialCardView card;
    /**
     * Starts with every bit set. The constructor's invalidateAll call narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCreatePlaylistBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemCreatePlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (MaterialCardView) bindings[0];
        // Clears the tag that was used to find this view while mapping the layout.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled, although nothing is stored, so setting a variable
        // never fails here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
