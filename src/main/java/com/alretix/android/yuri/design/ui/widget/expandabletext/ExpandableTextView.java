/*
 * Cuts its text to a collapsed line count and appends a clickable expand tip; tapping the tip
 * lifts the line limit and shows the full text with a close tip, and tapping close restores the
 * cut version. Cutting is measured off-screen with a StaticLayout at the width given to
 * setLayoutWidth, so that width must be set before setCloseText is called. fullText and
 * collapsedMaxLines are shared between the two render methods and the click handlers, which call
 * each other back and forth.
 */
package com.alretix.android.yuri.design.ui.widget.expandabletext;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.alretix.android.yuri.design.R;

import unnamed.ColorClickableSpan;

public class ExpandableTextView extends AppCompatTextView {

    /**
     * Stays 0 until setLayoutWidth is called. createLayout subtracts horizontal padding from it,
     * so at 0 the measuring width is zero or negative and gives no usable result.
     */
    private int width = 0;
    private String fullText;
    /**
     * The initializer is overwritten during construction, because initExpandSpan reads
     * getMaxLines() into this field.
     */
    private int collapsedMaxLines = 3;

    private SpannableString expandSpan = null;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private final String expandTip = getContext().getString(R.string.tip_expand);

    private SpannableString closeSpan = null;
    private final String closeTip = getContext().getString(R.string.tip_close);


    public ExpandableTextView(Context context) {
        super(context);
        initExpandSpan();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandSpan();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandSpan();
    }

    /**
     * Stores the requested count as the collapsed limit. The expand handler calls
     * super.setMaxLines directly so that Integer.MAX_VALUE never overwrites this value.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.collapsedMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    // 用于测量文本布局的宽度
    public void setLayoutWidth(final int width) {
        this.width = width;
    }

    /**
     * The expand click lifts the line limit first and then re-renders from fullText, so the
     * expanded text is not cut again.
     */
    private void initExpandSpan() {
        collapsedMaxLines = getMaxLines();
        expandSpan = new SpannableString(expandTip);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                setExpandText(fullText);
            }
        }, R.color.colorPrimary);
        // The span covers the whole tip, so any tap on the tip text triggers it.
        expandSpan.setSpan(clickableSpan, 0, expandTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Built lazily by setExpandText. Its click puts the stored collapsed limit back and then
     * re-runs the cutting logic.
     */
    private void initCloseSpan() {
        closeSpan = new SpannableString(closeTip);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpandableTextView.super.setMaxLines(collapsedMaxLines);
                setCloseText(fullText);
            }
        }, R.color.colorPrimary);
        closeSpan.setSpan(clickableSpan, 0, closeTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setCloseText(CharSequence textContent) {
        if (expandSpan == null) {
            initExpandSpan();
        }

        fullText = TextUtils.isEmpty(textContent) ? "" : textContent.toString();
        // getMaxLines exists only from Jelly Bean on; older versions fall back to the stored
        // collapsed count.
        int maxLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                getMaxLines() : collapsedMaxLines;
        String result = new StringBuilder(fullText).toString();
        boolean isMoreTextViewShow = false;
        // getMaxLines returns -1 when no line limit is set; in that case the text is shown in full
        // with no tip.
        if (maxLines != -1) {
            Layout layout = createLayout(result);
            if (layout.getLineCount() > maxLines) {
                // getLineEnd(maxLines - 1) is the character offset just past the last allowed
                // line.
                result = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                Layout tempLayout = createLayout(result + "..." + expandSpan);
                while (tempLayout.getLineCount() > maxLines) {
                    int lastSpace = result.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    result = result.substring(0, lastSpace);
                    // Measured with nine dots while only three are appended at the end, so the
                    // final string is shorter than the one that was checked.
                    tempLayout = createLayout(result + "........." + expandSpan);
                }
                result = result + "...";
                isMoreTextViewShow = true;
            }
        }

        setText(result);
        if (isMoreTextViewShow) {
            // The tip is appended after setText as a separate span, so it keeps its clickable
            // styling.
            append(expandSpan);
            // 这里注意要设置setMovementMethod, 不然点击事件无法生效
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Measurement uses expandText, but the displayed text is always fullText. If adding the close
     * tip would push the layout to one more line, a newline goes before it so the tip starts on a
     * line of its own.
     */
    public void setExpandText(String expandText) {
        if (closeSpan == null) {
            initCloseSpan();
        }

        Layout expandLayout = createLayout(expandText);
        Layout layout = createLayout(expandText + closeTip);
        if (layout.getLineCount() > expandLayout.getLineCount()) {
            setText(fullText + "\n");
        } else {
            setText(fullText);
        }
        append(closeSpan);
        // 这里注意要设置setMovementMethod, 不然点击事件无法生效
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Width is the set layout width minus horizontal padding. From Jelly Bean on, the view's line
     * spacing is used so the line counts match what is drawn; older versions use the defaults 1
     * and 0 because those getters are not available there.
     */
    private Layout createLayout(String text) {
        Layout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text,
                    getPaint(),
                    width - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(),
                    getLineSpacingExtra(),
                    false);
        } else {
            layout = new StaticLayout(text,
                    getPaint(),
                    width - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1,
                    0,
                    false);
        }
        return layout;
    }
}
