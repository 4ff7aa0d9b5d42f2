/*
 * Draws a fixed column of 27 index labels, highlights the one under the finger and reports it to a
 * single listener. Touch handling and drawing share the chosen index: onTouchEvent updates it and
 * invalidates, and onDraw paints that row black and the rest gray.
 */
package com.alretix.android.yuri.design.ui.widget.contact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index beside a contact list: "A" to "Z" and "#" from top to bottom. Touching or dragging
 * over it reports the letter under the finger.
 */
public class ZSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int chosen = -1;

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with screen density: at density 2 the text is 24 px and the bar is at least
        // 48 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setMinimumWidth((int) (24 * density));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slice of the height: at 540 px, that is 20 px per row.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLACK : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of the row layout: a y of 105 on a 540 px bar gives 105 / 540 * 27 = 5.25,
        // truncated to 5, which is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the move events of a drag keep arriving here.
        return true;
    }
}
