/*
 * A text view whose four compound drawables can come from compat XML attributes or from setters,
 * with start and end following the layout direction. Each setter, like the attribute load, stores
 * its drawable in a field and then reapplies all four through applyDrawables, so changing one side
 * keeps the others. The one-argument constructor reads no attributes, so such a view starts with
 * no drawables.
 */
package com.alretix.android.yuri.design.ui.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alretix.android.yuri.design.R;

public class CommonTextView extends AppCompatTextView {

    /**
     * Null means no drawable on that side.
     */
    private Drawable drawableStart;
    private Drawable drawableEnd;
    private Drawable drawableTop;
    private Drawable drawableBottom;

    public CommonTextView(Context context) {
        super(context);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView);

            // On Lollipop and later the TypedArray inflates the drawable directly. Older versions
            // read the resource ID and load it through AppCompatResources, which can also inflate
            // vector drawables on those platforms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableStart = a.getDrawable(R.styleable.CommonTextView_drawableStartCompat);
                drawableEnd = a.getDrawable(R.styleable.CommonTextView_drawableEndCompat);
                drawableBottom = a.getDrawable(R.styleable.CommonTextView_drawableBottomCompat);
                drawableTop = a.getDrawable(R.styleable.CommonTextView_drawableTopCompat);
            } else {
                // -1 marks an attribute that is absent or not a resource reference, and such a
                // field stays null.
                int drawableStartResId = a.getResourceId(R.styleable.CommonTextView_drawableStartCompat, -1);
                int drawableEndResId = a.getResourceId(R.styleable.CommonTextView_drawableEndCompat, -1);
                int drawableBottomResId = a.getResourceId(R.styleable.CommonTextView_drawableBottomCompat, -1);
                int drawableTopResId = a.getResourceId(R.styleable.CommonTextView_drawableTopCompat, -1);
                if (drawableStartResId != -1) {
                    drawableStart = AppCompatResources.getDrawable(context, drawableStartResId);
                }
                if (drawableEndResId != -1) {
                    drawableEnd = AppCompatResources.getDrawable(context, drawableEndResId);
                }
                if (drawableBottomResId != -1) {
                    drawableBottom = AppCompatResources.getDrawable(context, drawableBottomResId);
                }
                if (drawableTopResId != -1) {
                    drawableTop = AppCompatResources.getDrawable(context, drawableTopResId);
                }
            }

            applyDrawables();

            a.recycle();
        }
    }

    public void setDrawableStart(Drawable drawable) {
        drawableStart = drawable;

        applyDrawables();
    }

    public void setDrawableEnd(Drawable drawable) {
        drawableEnd = drawable;

        applyDrawables();
    }

    public void setDrawableTop(Drawable drawable) {
        drawableTop = drawable;

        applyDrawables();
    }

    public void setDrawableBottom(Drawable drawable) {
        drawableBottom = drawable;

        applyDrawables();
    }

    private void applyDrawables() {
        // Intrinsic bounds give each drawable its natural size. The arguments go start, top, end,
        // bottom, and in a right-to-left layout start is drawn on the right.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
    }
}
