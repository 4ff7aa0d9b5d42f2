/*
 * Text styling helpers for a TextView: one turns the last four characters of its current text into
 * a colored tappable link, the other wraps a price between two string resources and colors only
 * the price.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.R;

public class SpanUtils {

    public interface SpanClickListener {
        void onSpanClick();
    }

    public static void applyClickableSuffix(TextView view, final SpanClickListener listener) {
        String text = view.getText().toString();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryLight));
        // Both spans cover [length-4, length), e.g. [6, 10) for ten characters; the text needs at
        // least four characters, or the start is negative and setSpan rejects it.
        spanBuilder.setSpan(span, text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the view to ClickableSpan.onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                if (listener != null) listener.onSpanClick();
            }
        };
        spanBuilder.setSpan(span2, text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanBuilder);
    }

    public static void setRewardText(TextView tv, String price) {
        if (TextUtils.isEmpty(price)) return;
        String front = tv.getContext().getString(R.string.reward_front);
        String behind = tv.getContext().getString(R.string.reward_behind);
        SpannableString ss = new SpannableString(front + price + behind);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.colorRed)),
                front.length(), front.length() + price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }
}
