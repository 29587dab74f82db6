/*
 * Abstract binding base for the player screen: the constructor stores the transport buttons,
 * header and background views, close and control icons, the MotionLayout root, the PlayerView,
 * seek bar, toolbar and six text views as final fields. The PlayerViewModel reference starts null;
 * PlaylistDetailBinding assigns it through setVariable and uses it to fill descriptionText and
 * songsCountText.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.player.PlayerView;
import com.renrerel.app.ui.utils.MotionLayout;

import app.player.ui.PlayerViewModel;

public abstract class PlayerBaseBinding extends ViewDataBinding {

    public final MaterialButton nextButton;

    public final MaterialButton btnPause;

    public final MaterialButton btnPlay;

    public final MaterialButton previousButton;

    public final FrameLayout headerContainer;

    public final View songBgView;

    public final ImageView closeButton;

    public final ImageView playerControlIcon;

    /**
     * In PlaylistDetailBinding this is slot 0, the layout root.
     */
    public final MotionLayout motionRoot;

    public final PlayerView playerView;

    public final AppCompatSeekBar seekBar;

    public final Toolbar toolbar;

    public final TextView currentTimeText;

    /**
     * PlaylistDetailBinding writes the playlist title here.
     */
    public final TextView descriptionText;

    public final TextView remainingTimeText;

    public final TextView songTitleText;

    /**
     * PlaylistDetailBinding writes the formatted song count here.
     */
    public final TextView songsCountText;

    public final TextView titleText;

    /**
     * Set by PlaylistDetailBinding.setVariable for id 72, which also starts observing it at
     * registration slot 0.
     */
    public PlayerViewModel viewModel;

    /**
     * Parameters arrive already cast from the subclass's mapBindings array, in the order listed
     * here.
     */
    public PlayerBaseBinding(Object component, View root, int localFieldCount, MaterialButton nextButton, MaterialButton btnPause, MaterialButton btnPlay, MaterialButton previousButton, LinearLayout controlsContainer, FrameLayout headerContainer, View songBgView, ImageView closeButton, ImageView playerControlIcon, MotionLayout motionRoot, PlayerView playerView, AppCompatSeekBar seekBar, Toolbar toolbar, TextView currentTimeText, TextView descriptionText, TextView remainingTimeText, TextView songTitleText, TextView songsCountText, TextView titleText) {
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
        this.btnPause = btnPause;
        this.btnPlay = btnPlay;
        this.previousButton = previousButton;
        this.headerContainer = headerContainer;
        this.songBgView = songBgView;
        this.closeButton = closeButton;
        this.playerControlIcon = playerControlIcon;
        this.motionRoot = motionRoot;
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.currentTimeText = currentTimeText;
        this.descriptionText = descriptionText;
        this.remainingTimeText = remainingTimeText;
        this.songTitleText = songTitleText;
        this.songsCountText = songsCountText;
        this.titleText = titleText;
    }
}
