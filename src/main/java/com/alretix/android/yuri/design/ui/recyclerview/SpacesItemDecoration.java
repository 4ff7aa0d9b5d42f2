/*
 * Adds the same side spacing around every RecyclerView item. Grid layouts get space above and
 * below each cell, while linear layouts get top space only on the first row. When a footer is
 * flagged, the first row gets no top space and the last adapter position gets no bottom space.
 */
package com.alretix.android.yuri.design.ui.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpace;
    private int horizontalSpace;
    private boolean hasFooter;

    public SpacesItemDecoration(float verticalSpace, float horizontalSpace) {
        // Fractions are truncated, so 8.7 becomes 8 pixels.
        this.verticalSpace = (int) verticalSpace;
        this.horizontalSpace = (int) horizontalSpace;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.top = verticalSpace;
        } else {
            // In linear layouts only the first item gets top space, since each item's bottom space
            // already separates it from the next one.
            if (position == 0 && !hasFooter) {
                outRect.top = verticalSpace;
            }
            if (position == adapterCount - 1 && hasFooter) {
                return;
            }
        }
        outRect.bottom = verticalSpace;
    }
}
