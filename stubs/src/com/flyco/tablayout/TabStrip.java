// Stand-in for FlycoTabLayout (not served by any registry): the scrollable row of title tabs that
// SlidingTabLayout and CommonTabLayout share, with the indicator under the selected tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class TabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private float offset;
    int current;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs by one per title; tabs share spare width and scroll when they overflow. */
    void setTitles(CharSequence[] titles) {
        tabs.removeAllViews();
        int padding = Math.round(20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(Math.min(current, Math.max(titles.length - 1, 0)));
    }

    int getTabCount() {
        return tabs.getChildCount();
    }

    TextView getTab(int position) {
        return (TextView) tabs.getChildAt(position);
    }

    abstract void onTabClick(int position);

    /** Marks the selected tab (full strength, bold), dims the others and scrolls the tab into view. */
    void select(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < getTabCount(); i++) {
            boolean selected = i == position;
            TextView tab = getTab(i);
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.6f);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            styleTab(tab, i, selected);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    void styleTab(TextView tab, int position, boolean selected) {
    }

    /** Moves the indicator part way from tab position to the next one while a page is dragged. */
    void scrolled(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = getTab(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        float inset = (right - left) / 4;
        indicator.setColor(tab.getCurrentTextColor());
        canvas.drawRect(left + inset, getHeight() - 2 * getResources().getDisplayMetrics().density,
                right - inset, getHeight(), indicator);
    }
}
