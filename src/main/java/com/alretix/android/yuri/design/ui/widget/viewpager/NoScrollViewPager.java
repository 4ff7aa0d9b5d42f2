/*
 * A ViewPager whose swiping and animated page changes are both off by default and can be turned
 * back on through XML attributes. When swiping is off, touches are neither intercepted from child
 * views nor used to turn pages.
 */
package com.alretix.android.yuri.design.ui.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alretix.android.yuri.design.R;

public class NoScrollViewPager extends ViewPager {
    private boolean disableScroll = true;
    private boolean disableSmoothScroll = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoScrollViewPager);

        disableScroll = a.getBoolean(R.styleable.NoScrollViewPager_pagerDisableScroll, disableScroll);
        disableSmoothScroll = a.getBoolean(R.styleable.NoScrollViewPager_pagerDisableSmoothScroll, disableSmoothScroll);

        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touch events to child views, so content inside the pages
        // stays interactive while the pager ignores swipes.
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        return !disableScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form is redirected; callers of the two-argument setCurrentItem
        // keep their own choice of animation.
        super.setCurrentItem(item, !disableSmoothScroll);
    }
}
