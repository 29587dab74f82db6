/*
 * Abstract binding base holding the layout's RecyclerView as a final field from the constructor,
 * plus two mutable references, a PlaylistDetailViewModel and a FiltersPageFragment, that start
 * null and are not set here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.FiltersPageFragment;
import app.playlist.PlaylistDetailViewModel;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public PlaylistDetailViewModel item;
    public FiltersPageFragment viewModel;

    public RecyclerBaseBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
