/*
 * Abstract holder for an empty-state layout: a FrameLayout container and the TextView showing its
 * message.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView messageView;

    public EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, TextView messageView) {
        // EmptyStateBindingImpl passes the views found by mapBindings, container at index 0 and
        // message at 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.messageView = messageView;
    }
}
