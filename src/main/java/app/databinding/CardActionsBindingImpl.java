/*
 * Fills a card's cover image, two text lines and four button labels from a GeneralDialog held in
 * the player variable. setPlayer, or setVariable with id 31, stores the dialog and sets dirty bit
 * 0x1, while invalidateAll sets bit 0x2; both schedule a rebind. executeBindings reads the
 * dialog's getters and writes every view once either bit is set. The dialog is not registered for
 * observation, so later changes inside it show only after the next setPlayer or invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.muzal.app.R;
import app.dialog.GeneralDialog;

public class CardActionsBindingImpl extends AbstractControlsBinding  {

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public CardActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 8 tagged views into one array, each at the index of
        // its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private CardActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.buttonPlay.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonPrev.setTag(null);
        this.buttonShuffle.setTag(null);
        this.imageCover.setTag(null);
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance later.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first bind; without it the views keep their layout defaults until a
        // variable is set.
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
            // There are no child bindings, so this binding's own dirty bits are the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered (local field count 0), so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            // An object that is not a GeneralDialog throws ClassCastException here.
            setPlayer((GeneralDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(GeneralDialog Player) {
        this.player = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setPlayer arriving during this
            // pass sets new bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String playerSubtitle = null;
        android.graphics.drawable.Drawable playerTempCover = null;
        java.lang.String playerCreator = null;
        java.lang.String playerShuffleAction = null;
        java.lang.String playerPrevAction = null;
        java.lang.String playerNextAction = null;
        GeneralDialog Player = player;
        java.lang.String playerPlayAction = null;

        // Mask 0x3 is the player bit plus the invalidate bit; with a null player every value stays
        // null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {


                if (Player != null) {
                    playerSubtitle = Player.getTitle();
                    playerNextAction = Player.getSecondaryLabel();
                    playerTempCover = Player.getIcon();
                    playerCreator = Player.getMessage();
                    playerPrevAction = Player.getNote();
                    playerPlayAction = Player.getActionLabel();
                    playerShuffleAction = Player.getExtraLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.buttonPlay, playerPlayAction);
            TextViewBindingAdapter.setText(this.buttonNext, playerNextAction);
            TextViewBindingAdapter.setText(this.buttonPrev, playerPrevAction);
            TextViewBindingAdapter.setText(this.buttonShuffle, playerShuffleAction);
            this.imageCover.setImageDrawable(playerTempCover);
            // The title view shows getMessage and the subtitle view shows getTitle.
            TextViewBindingAdapter.setText(this.textTitle, playerCreator);
            TextViewBindingAdapter.setText(this.textSubtitle, playerSubtitle);
        }
    }
}
