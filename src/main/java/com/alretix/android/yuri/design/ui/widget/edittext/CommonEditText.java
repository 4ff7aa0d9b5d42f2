/*
 * Shows up to four icons around the edit text, at the start, top, end and bottom edges. The icons
 * come from XML attributes or from the setters. Every change stores one icon in its field and then
 * reapplies all four together through updateDrawables, so setting one edge keeps the icons already
 * set on the others.
 */
package com.alretix.android.yuri.design.ui.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.alretix.android.yuri.design.R;

/**
 * 可设置图标的输入框，图标位置：开始，顶部，结尾，底部
 */
public class CommonEditText extends AppCompatEditText {

    // drawableStart：LTR（left-to-right）文本中对应左侧，RTL（right-to-left）文本中对应右侧
    private Drawable startDrawable;
    // drawableEnd：LTR 文本中对应右侧，RTL 文本中对应左侧
    private Drawable endDrawable;
    /**
     * Top and bottom slots have no left/right mirroring, so they stay put whatever the text
     * direction.
     */
    private Drawable topDrawable;
    private Drawable bottomDrawable;

    /**
     * Without an AttributeSet nothing is loaded, so all four slots stay null until a setter is
     * called.
     */
    public CommonEditText(Context context) {
        super(context);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Returns early when attrs is null. On API 21 and above each drawable is read straight from
     * the TypedArray. Below that, only the resource id is read and the drawable is inflated
     * through AppCompatResources, which can also load vector drawables on those versions.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray commonAttr = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        if (Build.VERSION.SDK_INT >= 21) {
            startDrawable = commonAttr.getDrawable(R.styleable.CommonEditText_drawableStartCompat);
            endDrawable = commonAttr.getDrawable(R.styleable.CommonEditText_drawableEndCompat);
            bottomDrawable = commonAttr.getDrawable(R.styleable.CommonEditText_drawableBottomCompat);
            topDrawable = commonAttr.getDrawable(R.styleable.CommonEditText_drawableTopCompat);
        } else {
            // -1 is the default for an absent attribute, so a missing attribute leaves that slot
            // null instead of trying to load id -1.
            int leftId = commonAttr.getResourceId(R.styleable.CommonEditText_drawableStartCompat, -1);
            int rightId = commonAttr.getResourceId(R.styleable.CommonEditText_drawableEndCompat, -1);
            int bottomId = commonAttr.getResourceId(R.styleable.CommonEditText_drawableBottomCompat, -1);
            int topId = commonAttr.getResourceId(R.styleable.CommonEditText_drawableTopCompat, -1);
            if (leftId != -1) {
                startDrawable = AppCompatResources.getDrawable(context, leftId);
            }
            if (rightId != -1) {
                endDrawable = AppCompatResources.getDrawable(context, rightId);
            }
            if (bottomId != -1) {
                bottomDrawable = AppCompatResources.getDrawable(context, bottomId);
            }
            if (topId != -1) {
                topDrawable = AppCompatResources.getDrawable(context, topId);
            }
        }
        // Runs even when no attribute was given, so any compound drawables set by the superclass
        // from XML are replaced by the four fields, which may all be null.
        updateDrawables();
        commonAttr.recycle();
    }

    /**
     * Passing null clears the start slot. Each setter reapplies all four slots at once.
     */
    public void setDrawableStart(Drawable drawableStart) {
        this.startDrawable = drawableStart;
        updateDrawables();
    }

    public void setDrawableEnd(Drawable drawableEnd) {
        this.endDrawable = drawableEnd;
        updateDrawables();
    }

    public void setDrawableTop(Drawable drawableTop) {
        this.topDrawable = drawableTop;
        updateDrawables();
    }

    public void setDrawableBottom(Drawable drawableBottom) {
        this.bottomDrawable = drawableBottom;
        updateDrawables();
    }

    /**
     * The relative variant maps start/end to left/right by layout direction. Intrinsic bounds size
     * each icon at its own width and height, and a null argument leaves that edge empty.
     */
    private void updateDrawables() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
    }
}
