/*
 * Builds highlight options for the NewbieGuide library and keeps per-key flags recording whether a
 * guide has been shown. The circle and rectangle builders follow one pattern: an optional click
 * listener plus a draw callback that outlines the highlighted rect with a white dashed stroke when
 * enabled. isGuideShown and markGuidesShown read and write the same private preferences file, one
 * int per guide key, while resetGuides clears keys through NewbieGuide itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.HighlightOptions;

/**
 * 功能引导工具类
 */
public class GuideFactory {

    public static boolean enabled;

    /**
     * 默认的圆形高亮区域指示册路引导,点击无事件,开启高亮圆形区域
     * @return {@link HighlightOptions}
     */
    public static HighlightOptions circleGuide(){
        return GuideFactory.buildCircleGuide(null,true);
    }

    /**
     * 创建圆形高亮区域引导
     * @param listener 点击事件,如果不传则点击无事件
     * @param enableSelectArea 是否开启高亮圆形区域
     * @return {@link HighlightOptions}
     */
    public static HighlightOptions buildCircleGuide(@Nullable View.OnClickListener listener, boolean enableSelectArea){
        HighlightOptions.Builder builder=new HighlightOptions.Builder();
        return builder
                .setOnClickListener(listener)
                .setOnHighlightDrewListener((canvas, rect) -> {
                    // With enableSelectArea false the callback draws nothing extra.
                    if (enableSelectArea){
                        Paint paint=new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);
                        // Dashes of 15 pixels drawn and 8 skipped, starting at phase 0.
                        paint.setPathEffect(new DashPathEffect(new float [] {15,8},0));
                        float padding=10;
                        // The radius is half the longer side plus padding, so the circle clears
                        // the whole rect: a 100 by 60 rect gets radius 100/2+10 = 60 around its
                        // centre.
                        float maxLength=rect.width() >rect.height() ? rect.width() : rect.height() ;
                        canvas.drawCircle(rect.centerX(),rect.centerY(),maxLength/2+padding,paint);
                    }
                }).build();
    }

    /**
     * 默认的矩形高亮区域指示册路引导,点击无事件,开启高亮矩形区域
     * @return {@link HighlightOptions}
     */
    public static HighlightOptions rectGuide(){
        return GuideFactory.buildRectGuide(null,true);
    }

    /**
     * 创建矩形高亮区域引导
     * @param listener 点击事件,如果不传则点击无事件
     * @param enableSelectArea 是否开启高亮矩形区域
     * @return {@link HighlightOptions}
     */
    public static HighlightOptions buildRectGuide(@Nullable View.OnClickListener listener, boolean enableSelectArea){
        HighlightOptions.Builder builder=new HighlightOptions.Builder();
        return builder
                .setOnClickListener(listener)
                .setOnHighlightDrewListener((canvas, rect) -> {
                    if (enableSelectArea){
                        Paint paint=new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);
                        paint.setPathEffect(new DashPathEffect(new float [] {20,10},0));
                        // The outline is pushed out 15 on the left and right and 10 on the top and
                        // bottom: a rect from (50,50) to (150,90) is drawn from (35,40) to
                        // (165,100).
                        int left=15;
                        int right=15;
                        int top=10;
                        int bottom=10;
                        canvas.drawRect(new RectF(rect.left-left,rect.top-top,rect.right+right,rect.bottom+bottom),paint);
                    }
                }).build();
    }

    /**
     * 重置功能引导状态
     * @param context context
     * @param groups 重置引导key列表,如果不传,默认重置所有
     */
    public static void resetGuides(Context context, @Nullable String... groups){
        if (context==null) return;

        //未指定group,默认重置全部分组
        if (groups==null || groups.length==0){
            // With no keys given, these six default keys are reset; any other key must be named
            // explicitly.
            groups =new String[]{
                    "my_publish",
                    "publish_mine",
                    "simple_need",
                    "simple_need_home",
                    "publish_edit",
                    "friend_perhaps",
            };
        }
        for (String group : groups) {
            NewbieGuide.resetLabel(context,group);
        }
    }

    /**
     * 检查功能引导功能是否已经展示
     * @param context context
     * @param group 引导功能key,一般定义为常量
     * @return 是否已经展示,true已经展示,false没有展示
     */
    public static boolean isGuideShown(Context context,String group){
        // A null context is reported as already shown.
        if (context==null) return true;
        SharedPreferences preferences = context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // A missing key reads as 0, meaning not shown; any positive value counts as shown, and
        // markGuidesShown writes 1.
        int flag=preferences.getInt(group,0);
        return flag > 0;
    }

    /**
     * 退出功能引导,表示功能引导已经被展示
     * @param context context
     * @param groups 标记引导key列表,如果不传,不标记引导
     */
    public static void markGuidesShown(Context context, @Nullable String... groups){
        // Nothing is marked when no keys are given or the context is null.
        if (groups==null || groups.length==0 || context==null) return;
        SharedPreferences.Editor editor=context.getSharedPreferences("NewbieGuide",Context.MODE_PRIVATE).edit();
        for (String group : groups) {
            editor.putInt(group,1);
        }
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a later isGuideShown in the same process sees the new flags.
        editor.apply();
    }

}
