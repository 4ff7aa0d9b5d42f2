// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry).
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    /** Called after the highlight at rect is cut out, to draw over it. */
    void onHighlightDrew(Canvas canvas, RectF rect);
}
