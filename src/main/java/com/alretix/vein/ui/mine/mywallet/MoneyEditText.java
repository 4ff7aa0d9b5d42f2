/*
 * Keeps a decimal-number text field in a money format by reformatting the text after every edit.
 * The constructor sets a decimal keypad and attaches a TextWatcher whose afterTextChanged calls
 * formatAmount. formatAmount caps the fraction at two digits, puts a 0 before a lone dot and
 * strips leading zeros. Before some of its own setText calls it raises suppressTextChange, so the
 * watcher callback caused by that rewrite skips formatting. The watcher then clears the flag.
 */
package com.alretix.vein.ui.mine.mywallet;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.math.BigDecimal;

public class MoneyEditText extends AppCompatEditText {

    // 当text改变时，是否屏蔽formatAmount()方法的调用
    private boolean  suppressTextChange;
    /** 构造函数 */
    public MoneyEditText(Context context)
    {
        // Delegates with no attributes, so it ends in the three-argument constructor.
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs)
    {
        // A defStyle of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    /**
     * 自定义EditText，对金额的插入格式进行处理
     * @param context
     * @param attrs 配置信息
     * @param defStyle 样式单
     */
    public MoneyEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // 将EditText的输入类型设置为带小数点的数字键盘

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The watcher is attached once per instance, so every text change, including the ones
        // formatAmount makes itself, passes through afterTextChanged.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 对输入的金额进行格式化
                if (suppressTextChange == false) {
                    formatAmount();
                }
                // The flag is cleared on every callback, so raising it skips only the single
                // format pass triggered by the next setText.
                suppressTextChange = false;
            }
        });
    }

    /**
     * 对输入的金额进行格式化<br/>
     * 1.最多只能输入两位小数<br/>
     * 2.只输入小数点时，在前面补0<br/>
     * 3.以0打头且后面不是小数点时，去掉多余的0
     */
    private void formatAmount() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text))
        {
            // An empty field is left as it is, because the substring checks below need at least
            // one character.
            return;
        }
        else
        {
            //小数点后超过两位时，去掉最后一位
            if (text.contains("."))
            {
                int  firstDot = text.indexOf(".");
                // This is the index of the last character, so length minus firstDot counts the
                // digits after the first dot: for "1.234" it is 4 - 1 = 3, which exceeds 2, and
                // the text becomes "1.23".
                int  length = text.length() - 1;
                if (length - firstDot > 2){
                    text = text.substring(0, length);
                    suppressTextChange = true;
                    setText(text);
                    // After setText the cursor is moved to the end so that typing continues after
                    // the trimmed digits.
                    setSelection(text.length());
                }
            }
            //如果小数点在首位，输入0，0.打头
            if (text.toString().trim().substring(0).equals("."))
            {
                text = "0" + text;
                // This setText does not raise the flag, so the watcher formats "0." again; it has
                // one digit-free dot and a dot in second place, so no later branch changes it.
                setText(text);
                setSelection(2);
            }
            if (text.toString().trim().substring(0, 1).equals("0") && text.length() > 1)
            {
                if (!".".equals(text.toString().trim().substring(1, 2)))
                {
                    // Going through BigDecimal drops redundant leading zeros: "05" becomes "5" and
                    // "007" becomes "7". A single-character result gets its cursor placed after
                    // it.
                    String str = String.valueOf(new BigDecimal(text));
                    suppressTextChange = true;
                    setText(str);
                    if (str.length() == 1){
                        setSelection(1);
                    }
                }
            }
        }
    }
}
