package com.renrerel.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerel.app.BR;
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter;
import com.renrerel.app.ui.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list bindings of the layouts: each item is inflated through data binding with the layout its
 * provider names, and gets the variables item (and delegate, when one is given); a tap on a row is
 * passed to the click listener.
 */
public class RecyclerBindingAdapters {

    /**
     * Shows items in the recycler view. The arguments after delegate (key field, view type, key
     * maker, count, async) are accepted as the bindings pass them; the list is always replaced at
     * once.
     */
    public static void setItems(RecyclerView recyclerView, List<?> items, BindingRecyclerAdapter provider,
                                ItemClickListener clickListener, Object delegate, Object keyField, int viewType,
                                Integer keyMaker, int count, boolean async) {
        BindingListAdapter adapter;
        if (recyclerView.getAdapter() instanceof BindingListAdapter) {
            adapter = (BindingListAdapter) recyclerView.getAdapter();
        } else {
            adapter = new BindingListAdapter();
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(adapter);
        }
        adapter.provider = provider;
        adapter.clickListener = clickListener;
        adapter.delegate = delegate;
        adapter.items = items == null ? Collections.emptyList() : new ArrayList<>(items);
        adapter.notifyDataSetChanged();
    }

    /** Fills a plain view group (a flexbox of chips) with one bound child per item. */
    public static void setChildren(ViewGroup group, List<?> items, BindingRecyclerAdapter provider,
                                   ItemClickListener clickListener, Object delegate) {
        group.removeAllViews();
        if (items == null) return;
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, provider.getItemLayout(item), group, false);
            bind(binding, item, delegate, clickListener, i);
            group.addView(binding.getRoot());
        }
    }

    static void bind(ViewDataBinding binding, Object item, Object delegate, ItemClickListener clickListener, int position) {
        binding.setVariable(BR.item, item);
        if (delegate != null) {
            binding.setVariable(BR.delegate, delegate);
        }
        binding.executePendingBindings();
        if (clickListener != null) {
            binding.getRoot().setOnClickListener(v -> clickListener.onClick(v, item, position));
        }
    }

    static class BindingListAdapter extends RecyclerView.Adapter<BindingHolder> {
        List<?> items = Collections.emptyList();
        BindingRecyclerAdapter provider;
        ItemClickListener clickListener;
        Object delegate;

        @Override
        public int getItemViewType(int position) {
            return provider.getItemLayout(items.get(position));
        }

        @NonNull
        @Override
        public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            return new BindingHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
            bind(holder.binding, items.get(position), delegate, clickListener, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
