package com.alretix.android.yuri.design.ui.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List of a refreshable page; paging comes from the RefreshLoadMoreManager bound to it.
 */
public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
