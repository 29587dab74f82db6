/*
 * Declares the abstract binding for the confirm dialog layout. The constructor keeps both buttons,
 * both checkboxes and the message view. A subclass supplies setModel to attach the
 * DeletePlaylistDialog whose two option flags the checkboxes show.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialog.DeletePlaylistDialog;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  public final MaterialButton btnNegative;

  public final MaterialButton btnPositive;

  public final AppCompatCheckBox cb1;

  public final AppCompatCheckBox cb2;

  public final TextView tvModalMessage;

  /**
   * Read when bindings run and written through setModel. It may be null, in which case both
   * checkboxes are bound as unchecked.
   */
  public DeletePlaylistDialog mModel;

  public ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative, MaterialButton btnPositive, AppCompatCheckBox cb1,
      AppCompatCheckBox cb2, ImageView ivModalPhoto, TextView tvModalMessage,
      TextView tvModalTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.tvModalMessage = tvModalMessage;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind instead of writing to the
   * views at once.
   */
  public abstract void setModel(DeletePlaylistDialog model);
}
