/*
 * Drives a child view's translation, scale, alpha, background color and X/Y rotation from how far
 * one dependency view, matched by resource id, has moved or resized toward an end value set in
 * XML. The constructor reads every end value, using MAX_VALUE as the "not set" marker. The first
 * onDependentViewChanged call runs captureStartValues once to record the start geometry of both
 * views. From then on, updateProgress turns the dependency's current state into a 0..1 progress.
 * applyProgress then either interpolates each set property or samples an optional XML animation at
 * that progress.
 */
package com.alretix.android.yuri.design.ui.tintmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.alretix.android.yuri.design.R;

import java.util.List;

/* Moves, scales, fades, tints and rotates a view following the progress of the view it depends on. */
public class SimpleViewBehavior extends CoordinatorLayout.Behavior<View> {
   /**
    * Set only at the end of captureStartValues, so start values are taken once and every later
    * progress is measured against that first geometry.
    */
   private boolean initialized;

   // ======================================================================================
   //                              dependency view values
   // ======================================================================================

   //    dependency view dimensions
   private int dependOnId = 0;
   private int dependStartX;
   private int dependStartY;
   private int dependWidth;
   private int dependHeight;

   /**
    * Picks the dependency property that measures progress: 0 height, 1 width, 2 x, 3 y (the
    * default); any other value gives progress 0.
    */
   private int dependType = 3;

   /**
    * Integer.MAX_VALUE means unset, which gives progress 0 unless captureStartValues fills
    * dependTargetY from an AppBarLayout.
    */
   private int dependTargetX;
   private int dependTargetY;
   private int dependTargetWidth;
   private int dependTargetHeight;

   // ======================================================================================
   //                                 property
   // ======================================================================================

   private float startRotationY;
   private float startRotationX;
   private float startAlpha;
   //    view initial dimensions
   private int targetStartX;
   private int targetStartY;
   private int targetStartWidth;
   private int targetStartHeight;
   /**
    * Stays 0 unless the child's background is a ColorDrawable, and 0 turns color blending off in
    * applyProgress.
    */
   private int targetStartBackgroundColor;
   /**
    * When loaded, it replaces all per-property interpolation in applyProgress.
    */
   private Animation animation;
   // ==================================================================
   //                     target view final   properties
   // ==================================================================
   private int targetX;
   private int targetY;
   private int targetWidth;
   private int targetHeight;
   private int targetBackgroundColor;
   private float targetRotateX;
   private float targetRotateY;
   private float targetAlpha;
   //    animation

   private int animationResId = 0;

   public SimpleViewBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleViewBehavior);


      dependOnId = typedArray.getResourceId(R.styleable.SimpleViewBehavior_svb_dependOn, dependOnId);
      dependType = typedArray.getInt(R.styleable.SimpleViewBehavior_svb_dependType, dependType);

      dependTargetX = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetX, Integer.MAX_VALUE);
      dependTargetY = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetY, Integer.MAX_VALUE);
      dependTargetWidth = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetWidth, Integer.MAX_VALUE);
      dependTargetHeight = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_dependTargetHeight, Integer.MAX_VALUE);


      targetX = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetX, Integer.MAX_VALUE);
      targetY = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetY, Integer.MAX_VALUE);
      targetWidth = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetWidth, Integer.MAX_VALUE);
      targetHeight = typedArray.getDimensionPixelOffset(R.styleable.SimpleViewBehavior_svb_targetHeight, Integer.MAX_VALUE);
      // Integer.MAX_VALUE doubles as the unset marker, so a target color of exactly 0x7FFFFFFF is
      // treated as unset.
      targetBackgroundColor = typedArray.getColor(R.styleable.SimpleViewBehavior_svb_targetBackgroundColor, Integer.MAX_VALUE);
      // Float.MAX_VALUE marks the unset float attributes.
      targetAlpha = typedArray.getFloat(R.styleable.SimpleViewBehavior_svb_targetAlpha, Float.MAX_VALUE);

      targetRotateX = typedArray.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotateX, Float.MAX_VALUE);
      targetRotateY = typedArray.getFloat(R.styleable.SimpleViewBehavior_svb_targetRotateY, Float.MAX_VALUE);
      animationResId = typedArray.getResourceId(R.styleable.SimpleViewBehavior_svb_animation, animationResId);

      typedArray.recycle();
   }

   private void captureStartValues(CoordinatorLayout parent, View child, View dependency) {
      // The casts truncate fractional positions to whole pixels.
      dependStartX = (int) dependency.getX();
      dependStartY = (int) dependency.getY();
      dependWidth = dependency.getWidth();
      dependHeight = dependency.getHeight();

      targetStartX = (int) child.getX();
      targetStartY = (int) child.getY();
      targetStartWidth = child.getWidth();
      targetStartHeight = child.getHeight();

      startAlpha = child.getAlpha();
      startRotationX = child.getRotationX();
      startRotationY = child.getRotationY();

      // With no Y target and an AppBarLayout dependency, full progress is reached at its total
      // scroll range. For example, with a range of 200 and start Y 0, a Y of -100 gives progress
      // 0.5.
      if (dependTargetY == Integer.MAX_VALUE && dependency instanceof AppBarLayout) {
         dependTargetY = ((AppBarLayout) dependency).getTotalScrollRange();
      }

      if (child.getBackground() instanceof ColorDrawable) {
         targetStartBackgroundColor = ((ColorDrawable) child.getBackground()).getColor();
      }

      if (animationResId != 0) {
         animation = AnimationUtils.loadAnimation(child.getContext(), animationResId);
         // Initializing with the child and parent sizes lets size-relative values in the animation
         // resolve.
         animation.initialize(child.getWidth(), child.getHeight(), parent.getWidth(), parent.getHeight());
      }


      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
         // FitsSystemWindows
         if (parent.getFitsSystemWindows()) {
            // The shift is applied only once, because this method runs only once. It moves a set
            // targetY down by the status bar height when the parent fits system windows.
            if (targetY != Integer.MAX_VALUE) {
               // android UI status bar height
               targetY += getStatusBarHeight(parent.getContext());
            }
         }
      }


      initialized = true;
   }

   @Override
   public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
      return dependency.getId() == dependOnId;
   }

   @Override
   public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

      // The dependency state at the first callback becomes the start point for all later progress.
      if (!initialized) {
         captureStartValues(parent, child, dependency);
      }

      updateProgress(child, dependency);
      // Returning false tells CoordinatorLayout that the child's layout bounds were not changed;
      // only transform properties were set.
      return false;
   }

   @Override
   public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
      return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
   }

   @Override
   public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      boolean returnValue = super.onLayoutChild(parent, child, layoutDirection);
      if (initialized) {
         // Reapplies the current progress after layout, using the first dependency. This runs only
         // after start values exist.
         final List<View> dependencies = parent.getDependencies(child);
         View dependency = dependencies.get(0);
         updateProgress(child, dependency);
      }

      return returnValue;
   }

   /**
    * Progress is |current - start| / |target - start|, so movement in either direction counts. For
    * example, start Y 0, target 200 and current -50 give 50/200 = 0.25.
    */
   public void updateProgress(View child, View dependency) {
      float start, current, target;
      switch (dependType) {
         case 0:
            // height
            start = dependHeight;
            current = dependency.getHeight();
            target = dependTargetHeight;
            break;
         case 1:
            // width
            start = dependWidth;
            current = dependency.getWidth();
            target = dependTargetWidth;
            break;
         case 2:
            // x
            start = dependStartX;
            current = dependency.getX();
            target = dependTargetX;
            break;
         case 3:
            // y
            start = dependStartY;
            current = dependency.getY();
            target = dependTargetY;
            break;
         default:
            start = 0;
            current = 0;
            // A MAX_VALUE target keeps progress at 0 below.
            target = Integer.MAX_VALUE;
      }

      float progress = 0;

      if (target != Integer.MAX_VALUE)
         progress = Math.abs(current - start) / Math.abs(target - start);

      // Only the upper bound needs clamping, since both terms are absolute values. If target
      // equals start, a moved dependency divides by zero, and the resulting infinity clamps to 1.
      applyProgress(child, progress > 1 ? 1 : progress);
   }

   public void applyProgress(View target, float progress) {
      if (animation == null) {
         // let's animate our view's new bounds

         float translateX = targetX == Integer.MAX_VALUE ? 0 : (targetX - targetStartX) * progress;
         float translateY = targetY == Integer.MAX_VALUE ? 0 : (targetY - targetStartY) * progress;

         // Scale is the interpolated size over the start size. For example, width 100 toward 50 at
         // progress 0.5 gives 0.75. Subtracting half the shrink, (100 - 75) / 2 = 12.5, offsets
         // scaling about the default center pivot, so targetX and targetY place the scaled view's
         // top-left corner.
         if (targetWidth != Integer.MAX_VALUE || targetHeight != Integer.MAX_VALUE) {
            // An unset dimension keeps its start size, giving scale 1 on that axis.
            final int endWidth = targetWidth == Integer.MAX_VALUE ? targetStartWidth : targetWidth;
            final int endHeight = targetHeight == Integer.MAX_VALUE ? targetStartHeight : targetHeight;
            target.setScaleX(lerpScale(targetStartWidth, endWidth, progress));
            target.setScaleY(lerpScale(targetStartHeight, endHeight, progress));

            final float scaleWidth = lerp(targetStartWidth, endWidth, progress);
            final float scaleHeight = lerp(targetStartHeight, endHeight, progress);

            translateX -= (targetStartWidth - scaleWidth) / 2;
            translateY -= (targetStartHeight - scaleHeight) / 2;
         }

         target.setTranslationX(translateX);
         target.setTranslationY(translateY);


         if (targetAlpha != Float.MAX_VALUE) {
            target.setAlpha(lerp(startAlpha, targetAlpha, progress));
         }

         // Blending needs both a set target color and a nonzero start color from a ColorDrawable
         // background.
         if (targetBackgroundColor != Integer.MAX_VALUE && targetStartBackgroundColor != 0) {
            target.setBackgroundColor(blendColor(targetStartBackgroundColor, targetBackgroundColor, progress));
         }


         if (targetRotateX != Float.MAX_VALUE) {
            target.setRotationX(lerp(startRotationX, targetRotateX, progress));
         }
         if (targetRotateY != Float.MAX_VALUE) {
            target.setRotationY(lerp(startRotationY, targetRotateY, progress));
         }
      } else {
         // Maps progress onto the animation's timeline. Duration is capped at 100 ms and sampled
         // at progress × 100 ms, so progress 0.5 reads the state at 50 ms.
         animation.setStartTime(0);
         animation.restrictDuration(100);
         final Transformation t = new Transformation();
         animation.getTransformation((long) (progress * 100), t);
         // Holds the sampled state on the view through a zero-length animation that fills after.
         target.startAnimation(new TransformAnimation(t));
      }
      // Requested after every update, including the animation branch.
      target.requestLayout();
   }

   /**
    * Looks up the platform dimen by name and returns 0 when the resource is not found.
    */
   private static int getStatusBarHeight(Context context) {
      int result = 0;
      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
         result = context.getResources().getDimensionPixelSize(resourceId);
      }
      return result;
   }

   /**
    * Alpha 0 returns a and alpha 1 returns b; values between give a linear mix.
    */
   public static float lerp(float a, float b, float alpha) {
      return a + alpha * (b - a);
   }

   /**
    * Interpolates each ARGB channel separately, truncating toward zero. For example, a red channel
    * going from 0 to 255 at ratio 0.5 gives 127. With a ratio in 0..1, each channel stays within
    * 0..255.
    */
   public static int blendColor(int from, int to, float ratio) {
      int a = (from >> 24) & 0xff;
      int r = (from >> 16) & 0xff;
      int g = (from >> 8) & 0xff;
      int b = from & 0xff;

      final int a2 = (to >> 24) & 0xff;
      final int r2 = (to >> 16) & 0xff;
      final int g2 = (to >> 8) & 0xff;
      final int b2 = to & 0xff;

      a += (int) (ratio * (a2 - a));
      r += (int) (ratio * (r2 - r));
      g += (int) (ratio * (g2 - g));
      b += (int) (ratio * (b2 - b));

      return (a << 24) | (r << 16) | (g << 8) | b;

   }

   /**
    * Returns the interpolated size as a multiple of the start size a. For example, a = 100, b = 50
    * and alpha 0.5 give 0.75.
    */
   public static float lerpScale(float a, float b, float alpha) {
      return (a + alpha * (b - a)) / a;
   }


   /**
    * A zero-duration, fill-after animation that composes the captured Transformation into the
    * view's transformation, keeping the sampled state in place.
    */
   static class TransformAnimation extends Animation {
      private Transformation transformation;

      public TransformAnimation(Transformation transformation) {
         this.transformation = transformation;
         setDuration(0);
         setFillAfter(true);
      }

      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
         t.compose(transformation);
         super.applyTransformation(interpolatedTime, t);
      }
   }
}
