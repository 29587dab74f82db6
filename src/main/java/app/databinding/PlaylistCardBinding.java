/*
 * Abstract holder for a playlist card whose single bound item sits in the untyped mData field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaylistCardBinding extends ViewDataBinding {

    public Object mData;

    public PlaylistCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
