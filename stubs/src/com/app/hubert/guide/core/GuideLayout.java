// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry): one guide page: a
// dimmed cover with the highlighted views cut out, and the page's own layout on top.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

/**
 * One guide page drawn over the window, with a dim cover, the highlights cut out of it and the
 * inflated page layout on top; pages appear and go at once, without the enter and exit animations
 * that NewbieGuide can play.
 */
class GuideLayout extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xb2000000;
    private final GuidePage page;
    private final Controller controller;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Activity activity, GuidePage page, Controller controller) {
        super(activity);
        this.page = page;
        this.controller = controller;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The cut-outs clear pixels of this view's own layer, so the screen below shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), this, false);
            if (page.getClickToDismissIds() != null) {
                for (int id : page.getClickToDismissIds()) {
                    View button = view.findViewById(id);
                    if (button != null) {
                        button.setOnClickListener(v -> dismiss());
                    }
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
            addView(view);
        }
    }

    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            controller.onPageDismissed();
        }
    }

    /** Every touch stops here; a tap on a highlight goes to its click listener, elsewhere it may close the page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getRectF(this).contains(event.getX(), event.getY())) {
                    HighlightOptions options = highLight.getOptions();
                    if (options != null && options.onClickListener != null) {
                        options.onClickListener.onClick(this);
                    }
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cover is always this color, while NewbieGuide lets each page set its own through
        // GuidePage.setBackgroundColor.
        canvas.drawColor(BACKGROUND_COLOR);
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
            } else {
                canvas.drawRect(rect, clear);
            }
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
            }
        }
    }
}
