/*
 * Makes a span of text clickable: it draws the text in a colour resource without an underline and
 * passes clicks to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {
    View.OnClickListener clickListener;
    private Context context;
    private int colorRes;

    /**
     * 构造函数，请传入 Color 资源而非 int 颜色。
     */
    public ColorClickableSpan(Context context, View.OnClickListener clickListener, int colorRes) {
        this.clickListener = clickListener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is resolved from resources each time the text is drawn, and turning off the
        // underline overrides ClickableSpan's default link look.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the span draw as a link but ignore clicks.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }
}
