/*
 * Helpers that adapt BindableHolder listeners to platform view callbacks: a touch callback, a
 * one-shot layout callback, and a text span that can be clicked and colored.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ViewUtils {

    public static void setTouchCallback(View view, BindableHolder.TouchListener listener) {

        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();

            boolean flag = listener.onTouch(v, action);
            // The listener's result decides whether the event is consumed; when it declines an
            // ACTION_UP, performClick runs, so click listeners and accessibility still see the
            // click.
            if (!flag && action == MotionEvent.ACTION_UP) {
                v.performClick();
            }

            return flag;
        });
    }

    public static void whenLaidOut(View view, BindableHolder.LayoutListener listener) {

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listener.onLayout(view);
                // Removing itself after the first callback makes the listener fire once; it
                // removes through the view's current observer, which need not be the one it was
                // added to.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void setClickableSpan(TextView textView, String content, int start, int end, int textColor, BindableHolder.ClickListener clickListener) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);

        ClickableSpan clickableSpan = null;
        if (clickListener != null) {
            clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickListener.onClick();
                }
            };

            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod, so it is
            // set only when there is a listener.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (clickableSpan != null) {
            // start and end must lie within content or setSpan throws; with EXCLUSIVE_INCLUSIVE,
            // text inserted at end extends the span.
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // A color of 0 means no color span is added and the text keeps its own color.
        if (textColor != 0) {
            spannableString.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(spannableString);
    }

}
