/*
 * Wraps a vertical ScrollView whose touch scrolling is switched off by default and can be turned
 * on with the disableScroll XML attribute. When scrolling is off, a touch still fires a click when
 * it starts, but the touch is never passed to the scrolling logic.
 */
package com.alretix.android.yuri.design.ui.widget.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.alretix.android.yuri.design.R;

public class NoScrollView extends ScrollView {
    private boolean disableScroll = true;

    public NoScrollView(Context context) {
        this(context, null);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoScrollView);

        disableScroll = a.getBoolean(R.styleable.NoScrollView_disableScroll, disableScroll);

        a.recycle();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }
        // With scrolling disabled the short-circuit skips super entirely, so no drag is tracked,
        // and returning false tells the parent that the touch was not consumed.
        return !disableScroll && super.onTouchEvent(event);
    }
}
