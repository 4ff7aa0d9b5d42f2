/*
 * Draws a row of rating stars whose count, positions and fill states come from a StarRatingBar
 * model, and lets touches change the score. The view size and each touch's x coordinate are passed
 * to the model. The model's listener callbacks size and fill starBounds, and onDraw pairs each
 * entry of the model's state array with the rectangle at the same index. A redraw is requested
 * after setScore and after any touch that the model accepts.
 */
package com.alretix.android.yuri.design.ui.widget.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alretix.android.yuri.design.R;

import unnamed.StarRatingBar;

public class CommentView extends View {
    private static int shiningStarRes = R.drawable.ic_comment_star_shining;
    private static int halfStarRes = R.drawable.ic_comment_star_shining_half;
    private static int darkStarRes = R.drawable.ic_comment_star_dark;

    private StarRatingBar starModel;

    private Drawable fullStarDrawable;
    private Drawable halfStarDrawable;
    private Drawable darkStarDrawable;

    /**
     * Holds one rectangle per star in view coordinates. The listener's onScore allocates it and
     * its onLayout fills it, and onDraw reads it with the same index as the state array.
     */
    private Rect[] starBounds;

    public CommentView(Context context) {
        super(context);

        initStars();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStars();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initStars();
    }

    public void setScore(int score) {
        this.starModel.setScore(score);
        invalidate();
    }

    public int getScore() {
        return this.starModel.getScore();
    }

    /**
     * Every constructor calls this before the view is used, because setScore, getScore, onDraw and
     * touch handling all dereference starModel and the three drawables.
     */
    private void initStars() {
        fullStarDrawable = ContextCompat.getDrawable(getContext(), shiningStarRes);
        halfStarDrawable = ContextCompat.getDrawable(getContext(), halfStarRes);
        darkStarDrawable = ContextCompat.getDrawable(getContext(), darkStarRes);

        starModel = new StarRatingBar();
        starModel.setListener(new StarRatingBar.StarRatingListener() {
            @Override
            public void onScore(int starCount) {
                starBounds = new Rect[starCount];
            }

            @Override
            public void onLayout(int position, int left, int top, int right, int bottom) {
                starBounds[position] = new Rect(left, top, right, bottom);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // star states: 0 = dark, 1 = half, 2 = full
        for (int i = 0; i < starModel.getStates().length; i++) {
            // A state outside 0 to 2 matches no case, so that star's slot is left blank.
            switch (starModel.getStates()[i]) {
                case 0:
                    darkStarDrawable.setBounds(starBounds[i]);
                    darkStarDrawable.draw(canvas);
                    break;
                case 1:
                    halfStarDrawable.setBounds(starBounds[i]);
                    halfStarDrawable.draw(canvas);
                    break;
                case 2:
                    fullStarDrawable.setBounds(starBounds[i]);
                    fullStarDrawable.draw(canvas);
                    break;
            }
        }
    }

    /**
     * Caps the view at 300 by 60 pixels. Any constrained spec, EXACTLY included, takes the smaller
     * of its own size and the cap: AT_MOST 500 gives 300 and EXACTLY 200 gives 200. UNSPECIFIED
     * takes the cap itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;

        int wVal = MeasureSpec.getMode(width);
        if (wVal != MeasureSpec.UNSPECIFIED) {
            int val = MeasureSpec.getSize(width);
            measuredWidth = Math.min(300, val);
        } else {
            measuredWidth = 300;
        }

        int hVal = MeasureSpec.getMode(height);
        if (hVal != MeasureSpec.UNSPECIFIED) {
            int val = MeasureSpec.getSize(height);
            measuredHeight = Math.min(60, val);
        } else {
            measuredHeight = 60;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Star rectangles are recomputed from the new width and height whenever the size changes,
        // so the bounds follow the latest size.
        starModel.layoutStars(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                handleTouch(event);
                break;
        }

        // The model sees the event before super does, and the return value is left to the base
        // View. Whether the later events of a gesture arrive therefore depends on View's usual
        // clickable handling.
        return super.onTouchEvent(event);
    }

    public void setCanUpdate(boolean canUpdate) {
        this.starModel.setEnabled(canUpdate);
    }

    private void handleTouch(MotionEvent event) {
        // A true result from the model's handleTouch queues a redraw; a false result leaves the
        // view as drawn.
        if (starModel.handleTouch(event.getX())) {
            invalidate();
        }
    }
}
