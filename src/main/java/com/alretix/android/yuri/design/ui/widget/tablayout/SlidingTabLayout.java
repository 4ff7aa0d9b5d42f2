/*
 * Extends the design-library TabLayout with optional fixed or text-matched tab widths and side
 * margins read from XML. In scrollable mode it also swaps the private page-change listener for one
 * that follows page offsets only during user drags. Both changes reach private library fields
 * through reflection; if a field is missing or inaccessible, the error goes to ErrorLogger and
 * that change is skipped. Attributes are read in the constructor, and the width adjustment is
 * posted so that it runs after the tab strip has children.
 */
package com.alretix.android.yuri.design.ui.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.R;

import java.lang.reflect.Field;

import unnamed.ErrorLogger;

public class SlidingTabLayout extends TabLayout {
    /**
     * For this field and indicatorMargin, -1 means unset. Attribute values are pixel dimensions
     * truncated to int.
     */
    private int indicatorWidth = -1;

    private int indicatorMargin = -1;

    private boolean matchTextWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);

        indicatorWidth = (int) a.getDimension(R.styleable.SlidingTabLayout_tabIndicatorWidth, indicatorWidth);
        indicatorMargin = (int) a.getDimension(R.styleable.SlidingTabLayout_tabIndicatorMargin, indicatorMargin);
        matchTextWidth = a.getBoolean(R.styleable.SlidingTabLayout_tabIndicatorWidthMatchText, false);

        a.recycle();

        initTabLayout();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
    }

    private void initTabLayout() {
        // The mode is read during construction, so only a mode set by XML or style at inflation
        // decides whether the listener is replaced; a mode set later in code does not.
        if (getTabMode() == MODE_SCROLLABLE) {
            try {
                Field field = TabLayout.class.getDeclaredField("mPageChangeListener");
                field.setAccessible(true);
                field.set(this, new ScrollSettledPageListener(this));
            } catch (NoSuchFieldException e) {
                ErrorLogger.log(e);
            } catch (IllegalAccessException e) {
                ErrorLogger.log(e);
            }
        }

        if (needsTabAdjust()) {
            // The adjustment is deferred to the message queue so the tabs exist when their widths
            // are set. Only tabs present when the runnable runs are adjusted.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adjustTabWidths();
                    } catch (NoSuchFieldException e) {
                        ErrorLogger.log(e);
                    } catch (IllegalAccessException e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        }
    }

    /**
     * Assumes the first child is the LinearLayout tab strip. For each tab, padding is cleared and
     * the width comes from the measured text when matchTextWidth is set, otherwise from
     * indicatorWidth. A set width with no margin gets 10dp on both sides; at density 3 that is 10
     * * 3 + 0.5 = 30.5, stored as 30 px. A reflection failure stops the loop, so earlier tabs stay
     * adjusted and later ones do not.
     */
    private void adjustTabWidths() throws NoSuchFieldException, IllegalAccessException {
        LinearLayout tabStrip = (LinearLayout) getChildAt(0);
        int tabLeftRightMargin = dpToPx(getContext(), 10);
        for (int i = 0; i < tabStrip.getChildCount(); ++i) {
            View tabView = tabStrip.getChildAt(i);

            // Force remove horizontal padding
            tabView.setPadding(0, 0, 0, 0);

            int tabViewWidth = indicatorWidth;
            int tabViewMargin = indicatorMargin;

            if (matchTextWidth) {
                Field tabViewTextWidthField = tabView.getClass().getDeclaredField("mTextView");
                tabViewTextWidthField.setAccessible(true);
                TextView textView = (TextView) tabViewTextWidthField.get(tabView);
                tabViewWidth = textView.getWidth();
                // A zero width means the label is not laid out yet. measure(0, 0) passes
                // UNSPECIFIED specs, so the label reports its natural text width.
                if (tabViewWidth == 0) {
                    textView.measure(0, 0);
                    tabViewWidth = textView.getMeasuredWidth();
                }
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (tabViewWidth != -1) {
                params.width = tabViewWidth;

                if (tabViewMargin == -1) {
                    // fall back to a default margin when only the width is set
                    tabViewMargin = tabLeftRightMargin;
                }
            }

            // A margin without a width leaves the tab's width as the library set it and changes
            // only its side margins.
            if (tabViewMargin != -1) {
                params.leftMargin = tabViewMargin;
                params.rightMargin = tabViewMargin;
            }
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    private boolean needsTabAdjust() {
        return indicatorWidth != -1 || indicatorMargin != -1 || matchTextWidth;
    }

    private static int dpToPx(@NonNull Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ScrollSettledPageListener extends TabLayout.TabLayoutOnPageChangeListener {
        /**
         * Set on DRAGGING and cleared only on IDLE. A drag that turns into SETTLING keeps
         * forwarding offsets until the pager stops, while a scroll started in code, which never
         * reports DRAGGING, passes no offsets to onPageScrolled.
         */
        private boolean dragging;

        ScrollSettledPageListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                dragging = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (dragging)
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
}
