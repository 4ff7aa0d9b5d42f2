package com.alretix.android.yuri.design.ui.widget.contact.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Contact list that the letter side bar ZSideBar scrolls.
 */
public class TouchableRecyclerView extends RecyclerView {

    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
