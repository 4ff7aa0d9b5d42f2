/*
 * Draws a vertical wheel picker for a list of strings. The centered item is drawn largest and most
 * opaque, and the other items shrink and fade with their distance from the center. Dragging
 * changes a scroll offset. Each time the offset passes half a row, the selection moves one step,
 * by rotating the list in loop mode or by moving the index otherwise, and the offset is corrected
 * by one full row. On release, a Timer task posts ticks to a Handler that walks the offset back to
 * zero, then reports the centered text to the listener.
 */
package com.alretix.vein.ui.mine.mypublish.publishrequirement.publishrequirementutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alretix.vein.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    /**
     * Row spacing is this multiple of the small text size; with floatTextSize 40, rows sit 112 px
     * apart and a 56 px drag triggers one step.
     */
    private static final float LINE_DISTANCE_MULTIPLE = 2.8f;
    private Context context;
    private Paint selectedPaint;
    private Paint unselectedPaint;
    /**
     * setData stores the caller's list reference, so loop-mode rotations reorder the caller's list
     * in place.
     */
    private List<String> items;

    private int viewHeight;
    private int viewWidth;
    /**
     * In loop mode this index stays put while the list rotates around it; outside loop mode the
     * list is fixed and this index moves.
     */
    private int selectedIndex;

    private boolean isLoop = true;

    /**
     * Both sizes are recomputed from the view height in onMeasure.
     */
    private float floatDetailTextSize = 80f;
    private float floatTextSize = 40f;

    /**
     * A scale factor of 1 gives alpha 255 and a factor of 0 gives 120, so distant rows never fully
     * vanish.
     */
    private float maxAlpha = 255f;
    private float minAlpha = 120f;

    /**
     * Pixel shift of every row from its rest position, positive when dragged down; drag steps keep
     * it within about half a row, and the settle ticks return it to zero.
     */
    private float scrollOffset = 0;
    private OnSelectListener listener;
    private Timer timer;
    private ScrollTask scrollTask;
    private float lastTouchY;
    private boolean measured = false;

    private boolean canScroll = true;

    /**
     * 设置是否滚动
     *
     * @param canScroll 是否滚动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super hides the gesture from onTouchEvent and touch
        // listeners, and a refused ACTION_DOWN means no further events of that gesture arrive.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10f) {
                scrollOffset = 0;
                // Ticks already queued after cancellation find scrollTask null, so the listener is
                // told only once per settle.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifyItemSelected();
                }
            } else {
                // scrollOffset / |scrollOffset| is the sign, ±1, so 10 px is subtracted in the
                // direction of the offset.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10f;
            }
            invalidate();
        }
    };

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifyItemSelected() {
        if (listener != null) {
            // Reads the item at the centered index after any rotation, so the listener gets the
            // text actually shown in the middle.
            listener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 设置数据
     *
     * @param items 数据集合
     */
    public void setData(List<String> items) {
        this.items = items;
        // The selection starts at a quarter of the list, for example index 3 for 12 items; no
        // rotation happens here, even in loop mode.
        this.selectedIndex = items.size() / 4;
        invalidate();
    }

    /**
     * 选中对应位置数据
     *
     * @param selectedIndex 对应位置
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (isLoop) {
            // Loop mode rotates the chosen item to index size/2; with 10 items, picking 7 gives
            // distance -2, two rotations up, and index 5. No listener is notified.
            int distance = items.size() / 2 - this.selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateItemsUp();
                    this.selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateItemsDown();
                    this.selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 选中对应数据
     *
     * @param item 选中数据
     */
    public void setSelected(String item) {
        // The first equal item is selected; if none matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    private void rotateItemsUp() {
        if (isLoop) {
            // Moving the first item to the end shifts every item up one index, so the item below
            // the center becomes centered.
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void rotateItemsDown() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 代入公式计算，求出合适的字体大小
        floatDetailTextSize = viewHeight / 7f;
        floatTextSize = floatDetailTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();

        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.dialog_text_color));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.color_text_unselected));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            return;
        }

        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // The threshold is a quarter of the height; at rest the factor is 1, and with height 700
        // an offset of 87.5 gives 0.75.
        float factor = computeScaleFactor(viewHeight / 4f, scrollOffset);
        float fontSize = (floatDetailTextSize - floatTextSize) * factor + floatTextSize;
        selectedPaint.setTextSize(fontSize);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // top is negative and bottom positive, so subtracting their midpoint centers the glyphs
        // vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (items.size() > 0) {
            canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);
        }

        // Every item is drawn, not only the visible ones; rows past the threshold get the minimum
        // size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int rawOffset, int type) {
        // Distance of this row from the center; with spacing 112 and scrollOffset 20, the row
        // above sits 92 px up and the row below 132 px down, so both move down 20 px.
        float offset = floatTextSize * LINE_DISTANCE_MULTIPLE * rawOffset + type * scrollOffset;
        float factor = computeScaleFactor(viewHeight / 4f, offset);
        float fontSize = (floatDetailTextSize - floatTextSize) * factor + floatTextSize;

        unselectedPaint.setTextSize(fontSize);
        unselectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));

        float y = (float) (viewHeight / 2.0 + type * offset);

        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * rawOffset), (float) (viewWidth / 2.0), baseline,
                unselectedPaint);
    }

    private float computeScaleFactor(float threshold, float offset) {
        // Gives 1 at the center, falls quadratically on either side, and is clamped to 0 at or
        // beyond the threshold.
        float factor = (float) (1.0 - Math.pow(offset / threshold, 2));
        return factor < 0 ? 0 : factor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;

            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;

            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                // Past half a row downward, the row above becomes centered; subtracting a full
                // spacing keeps the drawing in place, for example 60 → -52 with spacing 112.
                if (scrollOffset > floatTextSize * LINE_DISTANCE_MULTIPLE / 2) {
                    // At the first item outside loop mode, the offset keeps growing without a
                    // step, and lastTouchY still advances so the next delta counts from here.
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop) selectedIndex--;
                    rotateItemsDown();
                    scrollOffset -= floatTextSize * LINE_DISTANCE_MULTIPLE;
                } else if (scrollOffset < -(floatTextSize * LINE_DISTANCE_MULTIPLE / 2)) {
                    // Unlike the downward branch, this bound is checked in both modes.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop) selectedIndex++;
                    rotateItemsUp();
                    scrollOffset += floatTextSize * LINE_DISTANCE_MULTIPLE;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling ends the timer thread; handleTouchUp creates a new timer if one is needed
        // later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    private void handleTouchDown(MotionEvent event) {
        // Stops any running settle so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * Runs on the Timer's thread and only posts an empty message, leaving all state changes to the
     * handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private void handleTouchUp() {
        // A release exactly at rest starts no animation and sends no listener notification.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(handler);
        if (timer == null) {
            timer = new Timer();
        }
        // Ticks every 10 ms starting now; an offset of 56 px settles in six ticks, the last one
        // snapping to 0.
        timer.schedule(scrollTask, 0, 10);
    }
}
