/*
 * Abstract binding for a playlist header row. It holds a cover image, a banner card, a play-all
 * button, a songs list and two text views, plus the header model and the playlist-details fragment
 * as variables. The constructor accepts more views than it keeps in fields, so a subclass must
 * follow its exact parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.playlist.PlaylistHeaderItemViewModel;
import app.playlist2.PlaylistDetailsFragment;

public abstract class ItemPlaylistHeaderBinding extends ViewDataBinding {
  public final MaterialCardView card;

  public final ImageView coverImage;

  public final MaterialButton playAllButton;

  public final RecyclerView songsList;

  public final TextView subtitleText;

  public final TextView titleText;

  public PlaylistHeaderItemViewModel viewModel;

  public PlaylistDetailsFragment listViewModel;

  public ItemPlaylistHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, MaterialCardView card, MaterialButton playAllButton,
      LinearLayout containerTitle, ImageView gradient, RecyclerView songsList, TextView syncStatusText,
      TextView syncText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.card = card;
    this.playAllButton = playAllButton;
    this.songsList = songsList;
    this.titleText = syncStatusText;
    this.subtitleText = titleText;
  }
}
