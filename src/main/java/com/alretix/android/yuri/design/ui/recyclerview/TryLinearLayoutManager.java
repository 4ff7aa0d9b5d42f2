package com.alretix.android.yuri.design.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.ErrorLogger;

/**
 * LinearLayoutManager that survives an item list changed without notifying the adapter: the
 * IndexOutOfBoundsException RecyclerView then throws while laying out is logged instead, and the
 * next notification lays the list out again.
 */
public class TryLinearLayoutManager extends LinearLayoutManager {

    public TryLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ErrorLogger.log(e);
        }
    }
}
