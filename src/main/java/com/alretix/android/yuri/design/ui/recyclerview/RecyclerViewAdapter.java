/*
 * Shows an observable ItemList in a RecyclerView, where each item names its own layout and is
 * bound to it through data binding. An item's layout resource doubles as its view type, so
 * onCreateViewHolder inflates that resource directly and bindItem sets the item as the itemId
 * variable. A list callback forwards every change in the list to the matching adapter
 * notification. Attach and detach keep that callback registered only while a RecyclerView is using
 * the adapter.
 */
package com.alretix.android.yuri.design.ui.recyclerview;

import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretix.vein.BR;
import android.databinding.DataBindingUtil;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.ToastUtil;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

    private ItemList<ListItem> items;
    /**
     * Each list change is forwarded to the matching adapter notification, wrapped in
     * ToastUtil.runOnUiThread, with positions and counts passed through unchanged.
     */
    private ObservableList.OnListChangedCallback<ItemList<ListItem>> itemsListener = new ObservableList.OnListChangedCallback<ItemList<ListItem>>() {
        @Override
        public void onChanged(ItemList<ListItem> sender) {
            ToastUtil.runOnUiThread(() -> RecyclerViewAdapter.this.notifyDataSetChanged());
        }

        @Override
        public void onItemRangeChanged(ItemList<ListItem> sender, int positionStart, int itemCount) {
            ToastUtil.runOnUiThread(() -> RecyclerViewAdapter.this.notifyItemRangeChanged(positionStart, itemCount));
        }

        @Override
        public void onItemRangeInserted(ItemList<ListItem> sender, int positionStart, int itemCount) {
            ToastUtil.runOnUiThread(() -> RecyclerViewAdapter.this.notifyItemRangeInserted(positionStart, itemCount));
        }

        @Override
        public void onItemRangeMoved(ItemList<ListItem> sender, int fromPosition, int toPosition, int itemCount) {
            ToastUtil.runOnUiThread(() -> RecyclerViewAdapter.this.notifyItemMoved(fromPosition, toPosition));
        }

        @Override
        public void onItemRangeRemoved(ItemList<ListItem> sender, int positionStart, int itemCount) {
            ToastUtil.runOnUiThread(() -> RecyclerViewAdapter.this.notifyItemRangeRemoved(positionStart, itemCount));
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BindingViewHolder.
        bindItem((BindingViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createBindingHolder(viewGroup, viewType);
    }

    public RecyclerViewAdapter(@NonNull ItemList<ListItem> items) {
        setItems(items);
    }

    public ItemList<ListItem> getItems() {
        return items;
    }

    private void setItems(@NonNull ItemList<ListItem> items) {
        this.items = items;
        // The change listener is registered here and again on each attach to a RecyclerView.
        // onDetachedFromRecyclerView removes it.
        this.items.addOnListChangedCallback(itemsListener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (items != null) {
            // Removing before adding keeps a single registration even though setItems already
            // registered the callback, so each change is notified only once.
            items.removeOnListChangedCallback(itemsListener);
            items.addOnListChangedCallback(itemsListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's layout resource id serves as the view type, so items sharing a layout share
        // recycled holders.
        return items.get(position).getLayoutRes();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (items != null) {
            items.removeOnListChangedCallback(itemsListener);
        }
    }

    @NonNull
    public BindingViewHolder createBindingHolder(@NonNull ViewGroup root, int viewType) {
        // viewType is the layout id from getItemViewType; attachToParent is false because
        // RecyclerView attaches the view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(root.getContext()), viewType, root, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }

    public void bindItem(@NonNull BindingViewHolder bindingViewHolder, int position) {
        ListItem item = items.get(position);
        bindingViewHolder.binding.setVariable(BR.itemId, item);
        // Runs the bindings now so a recycled view shows the new item before it is drawn, rather
        // than on the next frame.
        bindingViewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class BindingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so bindItem can reach the binding without looking it up from the view
         * again.
         */
        private ViewDataBinding binding;

        BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
