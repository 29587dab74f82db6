/*
 * Abstract base for a chat-style input screen that keeps the send button, the message field, the
 * toolbar and a title text, and carries an AuthViewModel for subclasses to bind. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding before storing
 * the views that ChatInputBinding takes from its mapped array.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import net.zenvevik.ui.views.ExEditText;

import app.ui.feedback.AuthViewModel;

public abstract class BaseChatInputBinding extends ViewDataBinding {
  public final MaterialButton sendButton;

  public final ExEditText messageInput;

  public final Toolbar toolbar;

  public final TextView titleView;

  public AuthViewModel mViewModel;

  public BaseChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton sendButton, ExEditText messageInput, TextInputLayout messageInputLayout,
      Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = sendButton;
    this.messageInput = messageInput;
    this.toolbar = toolbar;
    this.titleView = tvTitle;
  }
}
