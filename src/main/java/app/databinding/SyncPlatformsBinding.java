/*
 * Holds the views of the sync-platforms screen: a background image with gradient and overlay
 * views, three buttons and two text views. It also holds SyncPlatformViewModel and
 * SyncPlatformsFragment variables for an implementing binding to set. The constructor only stores
 * what it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renrerel.app.ui.sync.SyncPlatformsFragment;

import app.sync.SyncPlatformViewModel;

public abstract class SyncPlatformsBinding extends ViewDataBinding {
  /**
   * Gradient and overlay are typed only as plain View.
   */
  public final View gradient;

  public final View overlay;

  public final ImageView bg;

  public final MaterialButton btnSync;

  public final MaterialButton btnSyncAll;

  public final TextView tvMessage;

  public final TextView tvTitle;

  public final MaterialButton btnUseNow;

  /**
   * Both variable fields start null and are not touched by this class.
   */
  public SyncPlatformViewModel mViewModel;

  public SyncPlatformsFragment mFragment;

  public SyncPlatformsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View gradient, View overlay, ImageView bg, MaterialButton btnSync, MaterialButton btnSyncAll,
      TextView tvMessage, TextView tvTitle, MaterialButton btnUseNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradient = gradient;
    this.overlay = overlay;
    this.bg = bg;
    this.btnSync = btnSync;
    this.btnSyncAll = btnSyncAll;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.btnUseNow = btnUseNow;
  }
}
