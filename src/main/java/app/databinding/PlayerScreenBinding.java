/*
 * Abstract holder for the player screen's containers, settings button, finish control and
 * DiscoveryView, plus a PlaylistDetailViewModel field. btnFinish is a FrameLayout rather than a
 * button widget, so any click handling goes on the layout itself.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.renrerel.app.player.DiscoveryView;

import app.playlist.PlaylistDetailViewModel;

public abstract class PlayerScreenBinding extends ViewDataBinding {

    public final FrameLayout bottomSheet;
    public final FrameLayout btnFinish;
    public final ImageButton btnSettings;
    public final FrameLayout containerDiscovery;
    public final FrameLayout containerFilters;
    public final DiscoveryView discoveryView;

    /**
     * Written by PlayerScreenBindingImpl.setVariable with id 72, which also registers the model
     * for change events.
     */
    public PlaylistDetailViewModel mViewModel;

    public PlayerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bottomSheet, FrameLayout btnFinish, ImageButton btnSettings, FrameLayout containerDiscovery,
        FrameLayout containerFilters, DiscoveryView discoveryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.btnFinish = btnFinish;
        this.btnSettings = btnSettings;
        this.containerDiscovery = containerDiscovery;
        this.containerFilters = containerFilters;
        this.discoveryView = discoveryView;
    }
}
