/*
 * A ConstraintLayout sized or padded by the system status bar height. On API 19 and above,
 * initAttributes reads that height from the platform's status_bar_height dimen; below 19, or if
 * the dimen is not found, it is 0. It also reads use_type. Type 0, the default, measures the view
 * to exactly that height. Type 1 sets the top padding to it and measures normally.
 */
package com.alretix.android.yuri.design.ui.tintmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.alretix.android.yuri.design.R;

public class StatusBarHeightView extends ConstraintLayout {

   private int statusBarHeight;

   private int useType;

   public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initAttributes(attrs);
   }

   public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initAttributes(attrs);
   }

   public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr);
      initAttributes(attrs);
   }

   private void initAttributes(@Nullable AttributeSet attrs) {
      int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
            "android");
      // Below API 19 the height stays 0, so type 0 collapses to zero height and type 1 adds no top
      // padding.
      if (Build.VERSION.SDK_INT >= 19) {
         if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
         }
      } else {
         statusBarHeight = 0;
      }
      if (attrs != null) {
         TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
         // Without attributes, useType keeps its default of 0.
         useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);
         typedArray.recycle();
      }

      // type 1 pads the content below the status bar
      if (useType == 1) {
         // Replaces only the top padding and keeps the other three sides.
         this.setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (useType == 0) {
         // The height ignores heightMeasureSpec entirely, while the width uses the default sizing
         // from the parent's spec.
         setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
               widthMeasureSpec), statusBarHeight);
      } else {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }
}
