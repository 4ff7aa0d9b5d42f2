/*
 * Adapts ItemTouchHelper swipe events to a one-method listener: rows can be swiped toward the
 * start edge and report their adapter position, and dragging is turned off.
 */
package com.alretix.vein.ui.home.conversation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {

    private OnSwipeListener listener;

    public interface OnSwipeListener {

        void onSwipe(int adapterPosition);
    }

    public ItemTouchHelperCallback(OnSwipeListener listener) {
        /*不支持拖动，只支持向起始方向滑动*/
        super(0, ItemTouchHelper.START);
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns NO_POSITION (-1) if the row was removed mid-swipe, and that
        // value is passed on unchanged.
        listener.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder viewHolder2) {
        return false;
    }
}
