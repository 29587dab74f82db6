/*
 * Abstract binding for a swipe-to-reveal list row that keeps the delete and edit buttons, the
 * swipe layout, a content frame, an icon and a title, all stored once by the constructor. The drag
 * handle view it receives is not kept. A click listener and a song item view model are the mutable
 * variables, not set in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renrerel.app.ui.views.swipereveallayout.SwipeRevealLayout;

import app.playlist.PlaylistSongItemViewModel;

public abstract class SwipeItemBinding extends ViewDataBinding {
  public final ImageButton deleteButton;

  public final SwipeRevealLayout swipeLayout;

  public final FrameLayout contentFrame;

  public final ImageButton editButton;

  public final ImageView icon;

  public final TextView title;

  public View.OnClickListener mClickHandler;

  public PlaylistSongItemViewModel mViewModel;

  public SwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteButton, SwipeRevealLayout swipeLayout, FrameLayout contentFrame,
      ImageView handle, ImageButton editButton, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.swipeLayout = swipeLayout;
    this.contentFrame = contentFrame;
    this.editButton = editButton;
    this.icon = icon;
    this.title = title;
  }
}
