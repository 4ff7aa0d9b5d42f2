// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, not served by any registry): wraps the
// activity's content; a horizontal drag that starts at the left edge slides the content away and
// finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    /** Share of the width the content must be dragged past for the activity to finish. */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private final int touchSlop;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private Activity activity;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = Math.round(20 * getResources().getDisplayMetrics().density);
    }

    /** Which edges a swipe may start from: EDGE_LEFT, or 0 for none. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Width in pixels of the strip along the edge where a swipe may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    /** Moves the activity's content from its decor view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    private boolean handle(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = (edgeFlags & EDGE_LEFT) != 0 && downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && !dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > getWidth() * SCROLL_THRESHOLD;
                    settle(content, finish);
                }
                tracking = false;
                dragging = false;
                break;
        }
        return dragging;
    }

    private void settle(View content, boolean finish) {
        if (!finish) {
            content.animate().translationX(0);
            return;
        }
        content.animate().translationX(getWidth()).withEndAction(() -> {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            // An activity that declined to finish comes back into view.
            if (!activity.isFinishing()) {
                content.animate().translationX(0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handle(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handle(ev) || tracking;
    }
}
